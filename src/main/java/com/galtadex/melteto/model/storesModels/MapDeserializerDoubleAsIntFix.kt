/*
 * Turns a Gson JsonElement tree into plain Kotlin values: objects become ProxyRetrofitQueryMap,
 * arrays become ArrayList, and numbers become Long when whole. read recurses through the tree, and
 * deserialize runs it on the root and casts the result, so the root must be a JSON object.
 */
package com.galtadex.melteto.model.storesModels

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.util.ArrayList
import kotlin.math.ceil

class MapDeserializerDoubleAsIntFix : JsonDeserializer<ProxyRetrofitQueryMap> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ProxyRetrofitQueryMap {
        return read(json!!) as ProxyRetrofitQueryMap
    }

    /**
     * JSON null, or any element that reads as null, is skipped both as an array item and as an
     * object value, so [1, null] gives a one-item list.
     */
    fun read(`in`: JsonElement): Any? =
        when {
            `in`.isJsonArray -> {
                ArrayList<Any>().apply {
                    for (e in `in`.asJsonArray) {
                        read(e)?.let { add(it) }
                    }
                }
            }
            `in`.isJsonObject -> {
                ProxyRetrofitQueryMap().apply {
                    for ((k, v) in `in`.asJsonObject.entrySet()) {
                        read(v)?.let { put(k, it) }
                    }
                }
            }
            `in`.isJsonPrimitive -> {
                val prim = `in`.asJsonPrimitive
                when {
                    prim.isBoolean -> prim.asBoolean
                    prim.isString -> prim.asString
                    prim.isNumber -> {
                        // test here if integer, and use long
                        prim.asNumber.let { number ->
                            val double = number.toDouble()
                            // A whole value such as 3.0 passes the ceil test and becomes Long 3,
                            // while 2.5 stays Double 2.5.
                            if (ceil(double) == double) number.toLong() else number.toDouble()
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
}
