/*
 * Plain holder for one news entry's header, subject and link, filled from the JSON keys Header,
 * Subject and Link by News.parseNews.
 */
package com.selvevik.cryptocurrency.jiocoin;

public class NewsItem
{
    String header;
    String link;
    String subject;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
