/*
 * Book record whose five string fields all default to empty.
 */
package com.telvelin.manup.model.bean

class BookEntity(
    val pic_url: String = "",
    val title: String = "",
    val author: String = "",
    val intro: String = "",
    val down_url: String = ""
)
