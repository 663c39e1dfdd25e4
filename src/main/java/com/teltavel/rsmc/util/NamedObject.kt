/*
 * Anything identified by a name, such as each SkillBase.
 */
package com.teltavel.rsmc.util

interface NamedObject {
    val name: String
}
