package com.velsavio.framework;

/**
 * Where Velsavio.queueEvent runs an event.
 */
public enum ThreadingContext
{
    Main
}
