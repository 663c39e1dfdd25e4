package com.teltavel.rsmc.util

/**
 * A value that callbacks may read and replace.
 */
class Memo<T>(var value: T)
