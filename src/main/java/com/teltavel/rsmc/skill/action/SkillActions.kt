/*
 * Registers named skill requirements from plugin definitions and writes them back out. Processing
 * a Def resolves its skill map into requirements and stores an action under the given name. The
 * parent is ignored, so no field is inherited. toDef turns the requirements back into a skill map
 * through toMapSkillDef.
 */
package com.teltavel.rsmc.skill.action

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements

/**
 * Named skill actions (e.g. "charm.<metal>.<gem>"), loaded from the plugin file skillActions.json.
 */
object SkillActions : StringValueDataManager<SkillAction>("skillActions", SkillAction.Def::class)

class SkillAction(val requirements: SkillRequirements) : PluginObject {
    override fun toDef() = Def(requirements.toMapSkillDef())

    class Def(val skills: Map<String, MapSkillDef>) : PluginDef<SkillAction> {
        override fun process(name: String, parent: SkillAction?, manager: PluginManager) {
            SkillActions[name] = SkillAction(skills.resolve())
        }
    }
}
