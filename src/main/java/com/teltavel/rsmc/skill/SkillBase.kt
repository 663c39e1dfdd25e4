/*
 * A skill identified only by the name it exposes as NamedObject.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.util.NamedObject

class SkillBase(override val name: String) : NamedObject
