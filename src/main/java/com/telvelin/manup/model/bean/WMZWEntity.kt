/*
 * List reply whose Item type TKZCEntity also uses for its list.
 */
package com.telvelin.manup.model.bean

class WMZWEntity(val list: List<Item> = emptyList()) {
    class Item(val pic_url: String = "", val title: String = "", val url: String = "")
}
