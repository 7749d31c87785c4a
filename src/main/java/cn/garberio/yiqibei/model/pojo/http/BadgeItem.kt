/*
 * Holds one badge record read from JSON through Moshi, with each property bound by its @Json
 * annotation to the key of the same name. The data class equality and copy cover every property,
 * but the custom string form leaves two of them out.
 */
package cn.garberio.yiqibei.model.pojo.http

import com.squareup.moshi.Json

/**
 * Counters and timestamps default to zero and strings default to empty; only created, icon and
 * grayIcon are nullable.
 */
data class BadgeItem(@Json(name = "deleted")
                     val deleted: Int = 0,
                     @Json(name = "created")
                     val created: Long? = 0,
                     @Json(name = "num")
                     val num: Int = 0,
                     @Json(name = "name")
                     val name: String = "",
                     @Json(name = "icon")
                     val icon: String? = "",
                     @Json(name = "id")
                     val id: Int = 0,
                     @Json(name = "type")
                     val type: Int = 0,
                     @Json(name = "grayIcon")
                     val grayIcon: String? = "",
                     @Json(name = "updated")
                     val updated: Long = 0,
                     @Json(name = "got")
                     val got: Int = 0) {

    // Leaves out deleted and created
    override fun toString(): String {
        // Only name is wrapped in single quotes, and a null icon or grayIcon prints as the word
        // null.
        return "BadgeItem(num=$num, name='$name', icon=$icon, id=$id, type=$type, grayIcon=$grayIcon, updated=$updated, got=$got)"
    }
}
