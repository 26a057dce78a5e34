// Stand-in of Minecraft's EffectInstance: an effect with its duration in ticks and amplifier.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect effect;
    private final int duration;
    private final int amplifier;

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Effect getEffect() {
        return effect;
    }

    @Override
    public String toString() {
        return effect + " " + amplifier + " for " + duration + " ticks";
    }
}
