package com.solritec.quanmin.bean

/** A ringtone category: id sent to the server, name, and the drawable of its tile. */
data class RingCategory(val id: Int, val name: String, val resourceId: Int)
