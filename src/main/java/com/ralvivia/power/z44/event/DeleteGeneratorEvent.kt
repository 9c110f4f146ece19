package com.ralvivia.power.z44.event

/** Posted when a generator was deleted from the history. */
class DeleteGeneratorEvent
