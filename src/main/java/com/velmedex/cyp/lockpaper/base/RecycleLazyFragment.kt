/*
 * Declares one public top-level compile-time integer constant for other code.
 */
package com.velmedex.cyp.lockpaper.base

/**
 * Being const, its value is inlined wherever it is used.
 */
const val LIMIT = 18
