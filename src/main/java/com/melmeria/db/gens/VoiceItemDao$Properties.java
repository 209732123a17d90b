/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.melmeria.db.gens;

public class VoiceItemDao$Properties{
}
