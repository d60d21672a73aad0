/*
 * Event holding one private enabled flag given at construction; nothing here reads it.
 */
package app.event

class CardsUpdatedEvent(private var enabled: Boolean)
