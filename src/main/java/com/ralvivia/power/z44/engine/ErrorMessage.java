package com.ralvivia.power.z44.engine;

import ga.g_2;

/**
 * エラー情報。
 */
public final class ErrorMessage {
    /**
     * エラーコード。
     */
    public String errorCode;
    /**
     * エラータイトル。
     */
    public String title;
    public String content;

    public ErrorMessage(String errorCode, String title, String content) {
        this();

        g_2.f("errorCode", errorCode);
        g_2.f("title", title);
        g_2.f("content", content);
        setErrorCode(errorCode);
        setTitle(title);
        setContent(content);
    }

    public final String getContent() {
        String content = this.content;
        if (content != null) {
            return content;
        }
        g_2.k("content");
        throw null;
    }

    public final void setContent(String content) {
        g_2.f("<set-?>", content);
        this.content = content;
    }

    public final String getErrorCode() {
        String errorCode = this.errorCode;
        if (errorCode != null) {
            return errorCode;
        }
        g_2.k("errorCode");
        throw null;
    }

    public final void setErrorCode(String errorCode) {
        g_2.f("<set-?>", errorCode);
        this.errorCode = errorCode;
    }

    public final String getTitle() {
        String title = this.title;
        if (title != null) {
            return title;
        }
        g_2.k("title");
        throw null;
    }

    public final void setTitle(String title) {
        g_2.f("<set-?>", title);
        this.title = title;
    }

    public ErrorMessage() {
    }
}
