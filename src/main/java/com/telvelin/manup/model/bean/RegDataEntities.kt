/*
 * Reply records for RegDataPstImpl's calls. RegNumEntity counts are strings defaulting to "0", and
 * ForgetPwdActivity reads EmptyIntEntity status 1 as success.
 */
package com.telvelin.manup.model.bean

class ProvEntity(val name: String = "", val count: Int = 0)

class AgeEntity(val age: String = "", val count: Int = 0)

class DmEntity(val content: String = "")

class RegNumEntity(val boy: String = "0", val girl: String = "0", val sum: String = "0")

class YqCodeEntity(val is_book: Int = 0, val code: String = "")

class EmptyIntEntity(val status: Int = 0)
