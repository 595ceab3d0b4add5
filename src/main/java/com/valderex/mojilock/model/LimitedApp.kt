/*
 * A Room entity for a limited app keyed by name, also Parcelable so it can travel in a Bundle or
 * Intent; equality and hashing cover all four fields.
 */
package com.valderex.mojilock.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "limited_app")
class LimitedApp(
    @PrimaryKey
    val name:String,
    var enable: Boolean,
    var forceExit:Boolean,
    val time:Long):Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel exactly, and booleans are written as the ints 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(name)
            writeInt(if (enable) 1 else 0)
            writeInt(if (forceExit) 1 else 0)
            writeLong(time)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LimitedApp>{
            override fun createFromParcel(source: Parcel): LimitedApp? {
                return source.run {
                    // Reads in the same order as writeToParcel; any non-zero int reads as true,
                    // and readString() is asserted non-null, so a parcel with no name throws.
                    LimitedApp(name =readString()!!,
                    enable = readInt()!=0,
                    forceExit = readInt()!=0,
                    time = readLong())
                }
            }

            override fun newArray(size: Int): Array<LimitedApp?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this===other) return true
        if (other is LimitedApp){
            return name==other.name&&
                    enable == other.enable&& forceExit == other.forceExit&& time == other.time
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses the same fields that equals compares, so equal objects hash equally; for example,
        // enable true and forceExit false give ((h*31+1)*31+0)*31+time.hashCode(), where h is the
        // name's hash.
        var result = name.hashCode()
        result = 31*result + (if (enable) 1 else 0)
        result = 31*result + (if (forceExit) 1 else 0)
        result = 31*result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "LimitedApp(name=$name, enable=$enable, forceExit=$forceExit, time=$time)"
    }
}
