/*
 * Record of seven strings that default to empty. It is Serializable, so it can be put in an Intent
 * extra.
 */
package com.telvelin.manup.model.bean

import java.io.Serializable

class LiveEntity(
    val video_url: String = "",
    val pic_url: String = "",
    val list_pic_url: String = "",
    val id: String = "",
    val times: String = "",
    val author: String = "",
    val intro: String = ""
) : Serializable
