/*
 * Room converters storing a List<String> as JSON text via Gson and parsing it back.
 */
package app.data.converter

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {
    @TypeConverter
    fun listToString(list: List<String>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun stringToList(value: String): List<String> {
        // Anonymous TypeToken subclass keeps the generic element type for Gson at runtime.
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

}
