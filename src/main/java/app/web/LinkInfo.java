/*
 * Holds the details of a download link, set once in the constructor: URL, user agent, content
 * disposition, MIME type and file name. The constructor takes them in a different order than the
 * fields are declared.
 */
package app.web;

public class LinkInfo {

    public String contentDisposition;
    public String fileName;
    public String mimeType;
    public String url;
    public String userAgent;

    public LinkInfo(String url, String userAgent, String contentDisposition, String mimeType, String fileName) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }
}
