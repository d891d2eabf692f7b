/*
 * Data shapes for a category list, with nullable id, name and cover on each entry.
 */
package com.velmedex.cyp.lockpaper.domain

data class Category(var category: List<CategoryData>)

data class CategoryData(var id: String?, var name: String?, var cover: String?)
