@file:JvmName("EventHelperKt")

package com.ralvivia.power.z44.utils

import org.greenrobot.eventbus.EventBus

// The bus helpers on the real EventBus API. EventHelperKt.java holds the same helpers written over
// EventBus internals that the library does not expose; it stays out of the build and this file
// takes its class name, so its Java callers are unchanged.

fun eventBus(): EventBus = EventBus.getDefault()

fun postEvent(event: Any) = eventBus().post(event)

fun postStickyEvent(event: Any) = eventBus().postSticky(event)

fun registerSubscriber(subscriber: Any) = eventBus().register(subscriber)

fun unregisterSubscriber(subscriber: Any) = eventBus().unregister(subscriber)

@JvmName("postThisEvent")
fun Any.postEvent() = postEvent(this)

@JvmName("registerThisSubscriber")
fun Any.registerSubscriber() = registerSubscriber(this)

@JvmName("unregisterThisSubscriber")
fun Any.unregisterSubscriber() = unregisterSubscriber(this)
