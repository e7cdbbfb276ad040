package com.brirador.carrierutc.models.eventTab;

/** A past event: the same fields as an upcoming one. */
public class EventTabPastEventData extends EventTabUpComingData {
}
