/*
 * Empty base class for repositories; it declares no members.
 */
package com.dorvalia.habitcheckin.base;

public abstract class BaseRepository {
}
