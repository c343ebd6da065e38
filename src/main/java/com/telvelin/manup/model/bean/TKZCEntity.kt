/*
 * Reply for TKZCPstImpl, whose list reuses WMZWEntity.Item. SkyEntity is Serializable, and
 * SkyDetailActivity reads it back from the SKYENTITY extra.
 */
package com.telvelin.manup.model.bean

import java.io.Serializable

class TKZCEntity(val sky: SkyEntity = SkyEntity(), val king: KingEntity = KingEntity(), val list: List<WMZWEntity.Item> = emptyList()) {
    class SkyEntity(val intro: String = "", val pic_url: String = "", val video_url: String = "") : Serializable
    class KingEntity(val video_url: String = "", val pic_url: String = "")
}
