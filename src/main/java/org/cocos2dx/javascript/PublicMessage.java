package org.cocos2dx.javascript;

/**
 * Shape that Gson writes for a public message: the text plus a nested object with the sender's
 * name.
 */
class PublicMessage {
    public String message = "";

    public PublicMessage.Data data = new PublicMessage.Data();

    class Data{
        public String userName = "";
    }
}
