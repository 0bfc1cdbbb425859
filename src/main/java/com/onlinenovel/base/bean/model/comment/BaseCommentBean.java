/*
 * Holds no fields or methods of its own, so instances carry no data.
 */
package com.onlinenovel.base.bean.model.comment;

public class BaseCommentBean {
}
