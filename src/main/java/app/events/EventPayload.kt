/*
 * This class has no members and carries no data of its own.
 */
package app.events

class EventPayload
