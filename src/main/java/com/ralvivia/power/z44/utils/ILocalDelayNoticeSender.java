/*
 * Contract for scheduling notices as calendar events and cancelling them, either by event id or by
 * title, description and location.
 */
package com.ralvivia.power.z44.utils;

import java.util.Date;

import app.maintenance.entity.Notification2;

public interface ILocalDelayNoticeSender {
   void cancelDelayedNotice(long eventId);

   void cancelDelayedNotice(String title, String description, String location);

   Long delayedSending(Date start, Date end, Notification2 notice);

   void delayedSendingRepeatEveryMonth(Date start, Date end, int dayOfMonth, Notification2 notice);
}
