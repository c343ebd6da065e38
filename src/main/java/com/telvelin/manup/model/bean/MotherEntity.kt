/*
 * Reply for MotherPstImpl.reqMotherList: string fields plus a list of DownItem entries, all empty
 * by default.
 */
package com.telvelin.manup.model.bean

class MotherEntity(
    val qrcode_url: String = "",
    val down_url_arr: List<DownItem> = emptyList(),
    val video_url: String = "",
    val pic_url: String = "",
    val id: String = "",
    val intro: String = ""
) {
    class DownItem(val url: String = "", val title: String = "", val pic: String = "")
}
