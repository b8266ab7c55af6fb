// Stand-in for NeoForge's ICondition: a data-loading condition.
package net.neoforged.neoforge.common.conditions;

public interface ICondition {
}
