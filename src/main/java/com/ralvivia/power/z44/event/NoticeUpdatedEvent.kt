package com.ralvivia.power.z44.event

/** Posted by NotificationCenter when the stored notices change. */
class NoticeUpdatedEvent
