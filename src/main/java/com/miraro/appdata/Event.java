package com.miraro.appdata;

/**
 * Base of the events of GlobalEventDispatcher: a handler receives the events of exactly its parameter's class.
 */
public class Event {
}
