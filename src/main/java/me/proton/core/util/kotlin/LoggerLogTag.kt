/*
 * Gives log tag names their own type by wrapping one string.
 */
package me.proton.core.util.kotlin

@JvmInline
public value class LoggerLogTag(public val name: String)
