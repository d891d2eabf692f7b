/*
 * LitePal row for the stored password: pwdType 1 number or 2 gesture, plus the password text.
 */
package com.velmedex.cyp.lockpaper.domain

import org.litepal.LitePalSupport

class PwdInfo(var pwdType: Int = 0, var pwd: String? = null) : LitePalSupport()
