package com.ralvivia.power.z44.event

/** Posted when the user asks to select another generator. */
class SelectGeneratorEvent
