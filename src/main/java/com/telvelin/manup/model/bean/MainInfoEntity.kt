/*
 * Holder for two nested record types; NoticeItem has no fields.
 */
package com.telvelin.manup.model.bean

class MainInfoEntity {
    class FocusItem(val pic: String = "")
    class NoticeItem
}
