/*
 * Provides a HashMap whose entry view spreads list values into repeated keys, plus a shared Gson
 * and helpers that convert objects by round-tripping them through JSON. convert and
 * serializeToRetrofitQueryMap both serialize with the gson instance and parse the JSON back, so
 * whole numbers come back as Long through MapDeserializerDoubleAsIntFix.
 */
package com.galtadex.melteto.model.storesModels

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import com.google.gson.reflect.TypeToken

import java.util.AbstractMap
import java.util.HashSet

class ProxyRetrofitQueryMap : HashMap<String, Any>() {

    /**
     * Returns a [MutableCollection] of all values in this map. Note that this collection may contain duplicate values.
     */
    public override val values: MutableCollection<Any>
        get() = super.values

    public override fun get(key: String): Any? {
        return super.get(key)
    }

    public override fun getOrDefault(key: String, defaultValue: Any): Any {
        return super.getOrDefault(key, defaultValue)
    }

    public override val keys: MutableSet<String>
        get() = super.keys

    public override val size: Int
        get() = super.size

    // List values are expanded into one entry per non-null element
    public override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = super.entries.fold(
            HashSet<MutableMap.MutableEntry<String, Any>>(),
            { acc: MutableSet<MutableMap.MutableEntry<String, Any>>, mutableEntry: MutableMap.MutableEntry<String, Any> ->
                val key = mutableEntry.key
                val value = mutableEntry.value
                if (key == null) throw IllegalArgumentException("Query map contained null key.")

                // For example {"id": [1, null, 2]} yields the entries id=1 and id=2. The result is
                // a new HashSet of SimpleEntry copies, so its order is unspecified and editing it
                // leaves the map unchanged.
                if (value is List<*>) {
                    value.forEach {
                        if (it != null) acc.add(AbstractMap.SimpleEntry(key, it))
                    }
                } else acc.add(AbstractMap.SimpleEntry(key, value))

                return@fold acc
            })
}

/**
 * Under this policy Long values are written as JSON strings, so a Long field passed through these
 * helpers comes back as a String, not a Long.
 */
val gson: Gson = GsonBuilder()
    .setPrettyPrinting()
    .setLongSerializationPolicy(LongSerializationPolicy.STRING)
    .registerTypeAdapter(object : TypeToken<ProxyRetrofitQueryMap>() {}.type , MapDeserializerDoubleAsIntFix())
    .registerTypeAdapter(object : TypeToken<Map<String,Any>>() {}.type , MapDeserializerDoubleAsIntFix())
    .create()

inline fun <I, reified O> I.convert() : O = gson.toJson(this).let { json ->
    gson.fromJson(json, object : TypeToken<O>() {}.type)
}

inline fun <T> T.serializeToRetrofitQueryMap(): ProxyRetrofitQueryMap =
    gson.toJson(this).let { json ->
        gson.fromJson(json, object : TypeToken<ProxyRetrofitQueryMap>() {}.type)
    }
