/*
 * Plain holder for one frequently asked question: an id, the question title, its answer text and a
 * time kept as a String. It has an empty constructor, a full constructor and getters and setters,
 * and it checks nothing it is given.
 */
package com.zenrato.db.entity;

/**
 * 常见问题
 */
public class CommonProblemEn {
    /**
     * A boxed Long, so it stays null after the empty constructor until setId is called.
     */
    private Long id;
    private String title;//问题
    private String content;//解答
    private String problemTime;//时间

    public CommonProblemEn() {
    }

    public CommonProblemEn(Long id, String title, String content, String problemTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.problemTime = problemTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProblemTime() {
        return problemTime;
    }

    public void setProblemTime(String problemTime) {
        this.problemTime = problemTime;
    }
}
