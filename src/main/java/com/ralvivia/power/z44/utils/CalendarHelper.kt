package com.ralvivia.power.z44.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.ralvivia.power.z44.R
import java.util.TimeZone

/**
 * Finds the calendar that LocalDelayNoticeSender writes its notices into: a local calendar named
 * after the app, added the first time it is needed.
 */
object CalendarHelper {

    /**
     * Returns the calendar id, or -1 when the calendar provider has none and takes none.
     */
    fun ensureCalendarAccounts(context: Context): Int {
        val id = findCalendarId(context)
        if (id >= 0) return id
        addCalendarAccount(context)
        return findCalendarId(context)
    }

    private fun findCalendarId(context: Context): Int {
        val name = context.getString(R.string.app_name)
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ?", arrayOf(name), null
        )?.use {
            if (it.moveToFirst()) return it.getInt(0)
        }
        return -1
    }

    private fun addCalendarAccount(context: Context) {
        val name = context.getString(R.string.app_name)
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, name)
            put(CalendarContract.Calendars.ACCOUNT_NAME, name)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, name)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // A local calendar can only be added as its own sync adapter.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        context.contentResolver.insert(uri, values)
    }
}
