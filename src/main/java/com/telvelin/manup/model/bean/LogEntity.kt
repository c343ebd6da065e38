package com.telvelin.manup.model.bean

/**
 * Login reply. RegActivity saves auth_token and the three Info strings into preferences.
 */
class LogEntity(val auth_token: String = "", val info: Info = Info()) {
    class Info(val k: String = "", val code: String = "", val mobile: String = "")
}
