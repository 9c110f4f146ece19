/*
 * Holds one error entry as three strings: a code, a title and content text. The three-argument
 * constructor first runs the no-arg one, then rejects any null argument and stores each value
 * through its setter. An instance made with the no-arg constructor has all three fields null, and
 * each getter throws UninitializedPropertyAccessException until its field is set.
 */
package com.ralvivia.power.z44.engine;

import kotlin.jvm.internal.Intrinsics;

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

        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        setErrorCode(errorCode);
        setTitle(title);
        setContent(content);
    }

    /**
     * All three getters follow the same pattern: they return the field if set and otherwise throw
     * naming the field, so the throw null line is never reached.
     */
    public final String getContent() {
        String content = this.content;
        if (content != null) {
            return content;
        }
        Intrinsics.throwUninitializedPropertyAccessException("content");
        throw null;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final String getErrorCode() {
        String errorCode = this.errorCode;
        if (errorCode != null) {
            return errorCode;
        }
        Intrinsics.throwUninitializedPropertyAccessException("errorCode");
        throw null;
    }

    public final void setErrorCode(String errorCode) {
        Intrinsics.checkNotNullParameter(errorCode, "<set-?>");
        this.errorCode = errorCode;
    }

    public final String getTitle() {
        String title = this.title;
        if (title != null) {
            return title;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public ErrorMessage() {
    }
}
