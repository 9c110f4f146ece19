/*
 * Writes notices into the device calendar through the CalendarContract provider and removes them
 * again. Every public method first checks that both read and write calendar permissions are
 * granted and does nothing otherwise, so delayedSending then returns null. Scheduling gets a
 * calendar id from CalendarHelper, inserts an event whose location is the app name, and then adds
 * a reminder that fires at the event's start. Cancelling deletes reminders before their events.
 * The title, description and location written here are the values the text-based cancel later
 * matches on.
 */
package com.ralvivia.power.z44.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.maintenance.entity.Notification2;

import pub.devrel.easypermissions.EasyPermissions;

public final class LocalDelayNoticeSender implements ILocalDelayNoticeSender {
   @Override
   public void cancelDelayedNotice(final String title, final String description, final String location) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(description, "description");
      Intrinsics.checkNotNullParameter(location, "location");
      if(EasyPermissions.hasPermissions(HondaPowerAppKt.getApp(), new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"})) {
         // Several events can match the same title, description and location, and the loop deletes
         // the reminders of each of them.
         Cursor cursor = HondaPowerAppKt.getApp().getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"_id"}, "title = ? and description = ? and eventLocation = ? ", new String[]{title, description, location}, (String)null);
         if(cursor != null) {
            try {
               if(cursor.moveToFirst()) {
                  do {
                     // Column 0 is _id, the only column requested in the projection.
                     HondaPowerAppKt.getApp().getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, "event_id = " + cursor.getInt(0), (String[])null);
                  } while(cursor.moveToNext());
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(cursor, e);
               }
            }

            CloseableKt.closeFinally(cursor, (Throwable)null);
         }

         // Runs even when the query returned null, and deletes the matching events after their
         // reminders.
         HondaPowerAppKt.getApp().getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "title = ? and description = ? and eventLocation = ? ", new String[]{title, description, location});
      }

   }

   @Override
   public void cancelDelayedNotice(long eventId) {
      if(EasyPermissions.hasPermissions(HondaPowerAppKt.getApp(), new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"})) {
         // Reminders go first, then the event row; an unknown eventId matches no rows, so both
         // deletes remove nothing.
         HondaPowerAppKt.getApp().getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, "event_id = ?", new String[]{String.valueOf(eventId)});
         HondaPowerAppKt.getApp().getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "_id = ?", new String[]{String.valueOf(eventId)});
      }

   }

   @Override
   public Long delayedSending(Date start, Date end, Notification2 notice) {
      Intrinsics.checkNotNullParameter(start, "start");
      Intrinsics.checkNotNullParameter(end, "end");
      Intrinsics.checkNotNullParameter(notice, "notice");
      if(EasyPermissions.hasPermissions(HondaPowerAppKt.getApp(), new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"})) {
         Calendar calendar = Calendar.getInstance();
         Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
         calendar.setTime(start);
         CalendarHelper calendarHelper = CalendarHelper.INSTANCE;
         // A negative id means no calendar is available, in which case nothing is written and null
         // is returned.
         int calendarId = calendarHelper.ensureCalendarAccounts(HondaPowerAppKt.getApp());
         if(calendarId >= 0) {
            ContentResolver contentResolver = HondaPowerAppKt.getApp().getContentResolver();
            Uri eventsUri = CalendarContract.Events.CONTENT_URI;
            ContentValues values = new ContentValues();
            // Start and end are stored as epoch milliseconds, and the provider requires a time
            // zone id for events that are not all-day.
            values.put("eventTimezone", TimeZone.getDefault().getID());
            values.put("dtstart", Long.valueOf(start.getTime()));
            values.put("dtend", Long.valueOf(end.getTime()));
            values.put("title", notice.title);
            values.put("description", notice.content);
            values.put("calendar_id", Integer.valueOf(calendarId));
            // The app name as location is part of the key that the text-based cancelDelayedNotice
            // matches on.
            values.put("eventLocation", ResourceHelperKt.stringRes(R.string.app_name));
            Uri eventUri = contentResolver.insert(eventsUri, values);
            if(eventUri != null) {
               // parseId reads the trailing numeric segment of the returned URI, so .../events/42
               // gives 42, which can later be passed to cancelDelayedNotice(long).
               Long eventId = Long.valueOf(ContentUris.parseId(eventUri));
               ContentResolver reminderResolver = HondaPowerAppKt.getApp().getContentResolver();
               Uri remindersUri = CalendarContract.Reminders.CONTENT_URI;
               ContentValues reminderValues = new ContentValues();
               reminderValues.put("event_id", Long.valueOf(ContentUris.parseId(eventUri)));
               // 0 minutes with method 1, the alert method, makes the reminder fire exactly at
               // dtstart.
               reminderValues.put("minutes", Integer.valueOf(0));
               reminderValues.put("method", Integer.valueOf(1));
               reminderResolver.insert(remindersUri, reminderValues);
               return eventId;
            }
         }
      }

      // Reached when permissions are missing, no calendar id is available or the insert returned
      // no URI.
      return null;
   }

   @Override
   public void delayedSendingRepeatEveryMonth(Date start, Date end, int dayOfMonth, Notification2 notice) {
      Intrinsics.checkNotNullParameter(start, "start");
      Intrinsics.checkNotNullParameter(end, "end");
      Intrinsics.checkNotNullParameter(notice, "notice");
      if(EasyPermissions.hasPermissions(HondaPowerAppKt.getApp(), new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"})) {
         int calendarId = CalendarHelper.INSTANCE.ensureCalendarAccounts(HondaPowerAppKt.getApp());
         if(calendarId >= 0) {
            ContentResolver contentResolver = HondaPowerAppKt.getApp().getContentResolver();
            Uri eventsUri = CalendarContract.Events.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put("eventTimezone", TimeZone.getDefault().getID());
            values.put("dtstart", Long.valueOf(start.getTime()));
            values.put("dtend", Long.valueOf(end.getTime()));
            values.put("title", notice.title);
            values.put("description", notice.content);
            values.put("calendar_id", Integer.valueOf(calendarId));
            // The rule repeats the event 12 times on the given day of the month; for example,
            // dayOfMonth 15 gives FREQ=MONTHLY;COUNT=12;BYMONTHDAY=15.
            values.put("rrule", "FREQ=MONTHLY;COUNT=12;BYMONTHDAY=" + dayOfMonth);
            values.put("eventLocation", ResourceHelperKt.stringRes(R.string.app_name));
            Uri eventUri = contentResolver.insert(eventsUri, values);
            if(eventUri != null) {
               ContentResolver reminderResolver = HondaPowerAppKt.getApp().getContentResolver();
               Uri remindersUri = CalendarContract.Reminders.CONTENT_URI;
               ContentValues reminderValues = new ContentValues();
               reminderValues.put("event_id", Long.valueOf(ContentUris.parseId(eventUri)));
               reminderValues.put("minutes", Integer.valueOf(0));
               reminderValues.put("method", Integer.valueOf(1));
               reminderResolver.insert(remindersUri, reminderValues);
            }
         }
      }

   }
}
