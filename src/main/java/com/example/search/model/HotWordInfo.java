/*
 * A mutable holder for one hot search word: its title, the link opened for it and its news date,
 * all null until set. In the tests parseHotWords fills them from the title, title_link and
 * news_date keys.
 */
package com.example.search.model;

/** A hot search word with its link and date. */
public class HotWordInfo {
    private String title;
    private String titleLink;
    private String newsDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLink() {
        return titleLink;
    }

    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }
}
