// Stand-in for the file downloader inside the com.kwad ad network SDK: hands download messages on to the SDK's download listeners, of which the stand-in has none.
package com.kwai.filedownloader.message;

public class MessageDispatcher {

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(MessageSnapshot message) {
    }
}
