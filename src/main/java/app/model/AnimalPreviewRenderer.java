/*
 * Renders a preview of an animal by looking up a model layer for a normalized entity key, baking
 * it into a ModelPart tree once and caching that tree, then posing its parts each frame before
 * drawing. Callers can ask hasPreview first, then call renderAnimal every frame with the pose,
 * vertex sink, light and limb values. Baked trees are shared across threads through a concurrent
 * map, so each render locks its root while it resets, poses and draws, and each thread reuses its
 * own PoseStack. Posing goes through setPartRotation, which skips part names a model lacks, so one
 * list of names serves every model in the table.
 */
package app.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.animal.bee.AdultBeeModel;
import net.minecraft.client.model.animal.chicken.AdultChickenModel;
import net.minecraft.client.model.animal.cow.CowModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.feline.AdultFelineModel;
import net.minecraft.client.model.animal.fox.AdultFoxModel;
import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.model.animal.rabbit.AdultRabbitModel;
import net.minecraft.client.model.animal.sheep.SheepModel;
import net.minecraft.client.model.animal.wolf.AdultWolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

/**
 * Renderer that uses vanilla baked models for animals to render preview meshes.
 * Provides simple walk animation using limb rotations; optional sitting pose.
 */
public final class AnimalPreviewRenderer {
	/**
	 * Static-only utility; the private constructor prevents instances.
	 */
	private AnimalPreviewRenderer() {}

	/**
	 * Each key maps to a supplier that builds the layer definition for one vanilla adult animal
	 * model, and a supplier runs only when its model is first baked. The wolf and feline meshes
	 * are wrapped with a 64 by 32 texture size, and the feline one is also passed through the cat
	 * transformer. Lookups use normalizeKey output, so a key with uppercase letters or a namespace
	 * prefix would never match.
	 */
	private static final Map<String, Supplier<LayerDefinition>> animalLayers = Map.ofEntries(
			Map.entry(StringDecoder2.decodeXorShift("", 1802332012 - 1800361411), AdultChickenModel::createBodyLayer),
			Map.entry(KeyedStringDecoder.decodeXorShift("", 0x940cdbff ^ 0x3a09d024), CowModel::createBodyLayer),
			Map.entry(StringDecoder.decodeShiftAdd("", 0x8d2b7596 ^ 0xe6d7c366), () -> PigModel.createBodyLayer(CubeDeformation.NONE)),
			Map.entry(StringDecoder2.decodeAdditive("", 0x4de7eea1 ^ 0xbadd3c3c), SheepModel::createBodyLayer),
			Map.entry(StringDecoder2.decodeLcgShift("", 0xdb8912be ^ 0x2a3fa8a9), () -> LayerDefinition.create(AdultWolfModel.createBodyLayer(CubeDeformation.NONE), 64, 32)),
			Map.entry(StringDecoder2.decodeXorShift("", 462628328 + 103960644), () -> LayerDefinition.create(AdultFelineModel.createBodyMesh(CubeDeformation.NONE), 64, 32).apply(AdultCatModel.CAT_TRANSFORMER)),
			Map.entry(StringDecoder.decodeLcg("", -376977521 + 11514416), AdultBeeModel::createBodyLayer),
			Map.entry(StringDecoder2.decodeLcgShift("", -1410337983 - 1639866117), AdultRabbitModel::createBodyLayer),
			Map.entry(StringDecoder2.decodeLcg("", -218885732 - -1003723854), AdultFoxModel::createBodyLayer)
	);

	/**
	 * Baked roots by normalized key, filled lazily by computeIfAbsent so each model is baked once
	 * and then reused; the same ModelPart objects are shared by every caller and thread.
	 */
	private static final Map<String, ModelPart> bakedModels = new ConcurrentHashMap<>();
	/**
	 * One PoseStack per thread, reused across frames instead of allocating one per render; it is
	 * reset at the start of every render.
	 */
	private static final ThreadLocal<PoseStack> poseStacks = ThreadLocal.withInitial(PoseStack::new);

	/**
	 * Returns false for null or empty ids instead of reaching normalizeKey, which would throw on
	 * null.
	 */
	public static boolean hasPreview(String entityId) {
		if (entityId == null || entityId.isEmpty()) return false;
		String key = normalizeKey(entityId);
		// One particular key is rejected before the table lookup, so hasPreview reports no preview
		// for it whatever the table holds, while renderAnimal does no such check.
		if (StringDecoder2.decodeLcg("", 818401648 + 229679200).equals(key)) return false;
		return animalLayers.containsKey(key);
	}

	/**
	 * Draws the cached model for entityId in the caller's pose; an unknown key returns without
	 * drawing. entityId must be non-null because normalizeKey trims it with no null check. limbPos
	 * is the walk phase passed to cosine, and limbSpeed is clamped to 0..1.
	 */
	public static void renderAnimal(PoseStack.Pose pose, VertexConsumer vc, int light, String entityId, float limbPos, float limbSpeed, boolean seated) {
		String key = normalizeKey(entityId);
		Supplier<LayerDefinition> layerSupplier = animalLayers.get(key);
		// The supplier is looked up before computeIfAbsent, so unknown keys never create a cache
		// entry and baking happens only on first use.
		ModelPart root = layerSupplier == null ? null : bakedModels.computeIfAbsent(key, k -> layerSupplier.get().bakeRoot());
		if (root == null) return;

		// This setup runs outside the lock because the stack belongs to the current thread alone.
		PoseStack poseStack = poseStacks.get();
		poseStack.setIdentity(); // Reset for consistent transformation
		poseStack.last().set(pose); // Start from the caller's pose

		// Reset part poses to default before applying a walk animation each frame
		synchronized (root) {
			// The root is shared through bakedModels, so the lock keeps two threads from
			// interleaving resets, rotations and draws on the same parts. Resetting first also
			// clears rotations left from the other branch, such as a seated pose from the previous
			// frame.
			for (ModelPart part : root.getAllParts()) part.resetPose();

			// Apply a simple walk animation or a fixed seated pose
			final float limbSpeedClamped = Math.max(0.0f, Math.min(limbSpeed, 1.0f));
			// Parts given swing and parts given oppositeSwing move half a cycle apart. Example:
			// limbPos 0 and limbSpeed 0.5 give swing cos(0)*1.4*0.5 = 0.7 and oppositeSwing
			// cos(pi)*0.7 = -0.7; limbSpeed 3 clamps to 1 for a peak of 1.4 radians. Clamped
			// speeds at or below 0.01 give 0, so an idle model stands still.
			float swing = limbSpeedClamped > 0.01f ? Mth.cos(limbPos) * 1.4f * limbSpeedClamped : 0.0f;
			float oppositeSwing = limbSpeedClamped > 0.01f ? Mth.cos(limbPos + (float) Math.PI) * 1.4f * limbSpeedClamped : 0.0f;
			if (seated) {
				// Fixed seated pose
                setPartRotation(root, StringDecoder2.decodeLcgShift("", 0x803a2ff ^ 0x71cd16de), -1.4f, 0f);
                setPartRotation(root, StringDecoder2.decodeAdditive("", 1914728540 + 466972029), -1.4f, 0f);
                setPartRotation(root, StringDecoder.decodeXorShift("", 0xc95dc6df ^ 0x3a5d0e1a), -1.4f, 0f);
                setPartRotation(root, KeyedStringDecoder.decodeLcgShift("", 0x151aac2e ^ 0xc7282622), -1.4f, 0f);
                setPartRotation(root, StringDecoder.decodeShiftAdd("", 0x60c97229 ^ 0x979b04f8), -0.6f, 0f);
                setPartRotation(root, StringDecoder2.decodeLcgShift("", -859378449 - 488849418), -0.6f, 0f);
			} else {
				// Walk animation: swing parts in alternating phase and roll a pair of parts
                setPartRotation(root, KeyedStringDecoder.decodeLcgShift("", 927415033 - -625848289), swing, 0f);
                setPartRotation(root, StringDecoder.decodeXorShift("", -1883468827 - -2131689378), oppositeSwing, 0f);
                setPartRotation(root, StringDecoder.decodeFastLcg("", 404341200 - -1372210154), 0f, limbSpeedClamped * 0.35f);
                setPartRotation(root, StringDecoder.decodeXorShift("", -1511821538 - -911805146), 0f, -limbSpeedClamped * 0.35f);
                setPartRotation(root, StringDecoder2.decodeAdditive("", -432162252 - -1345251744), swing, 0f);
                setPartRotation(root, KeyedStringDecoder.decodeAdditive("", 1849831355 - 1154089095), oppositeSwing, 0f);
                setPartRotation(root, StringDecoder2.decodeLcgShift("", -1661812380 + 15064005), oppositeSwing, 0f);
                setPartRotation(root, StringDecoder2.decodeLcg("", -1060496592 - -192988903), swing, 0f);
                
                // Tilt nested parts if present
                if (root.hasChild(KeyedStringDecoder.decodeAdditive("", -537189301 - -1173503194))) {
                    ModelPart child = root.getChild(StringDecoder2.decodeLcg("", -2139294182 - 1970451889));
                    if (child.hasChild(StringDecoder2.decodeLcgShift("", 0x7ca6831b ^ 0xfc81cf5a))) {
                        ModelPart grandchild = child.getChild(StringDecoder2.decodeLcg("", 0xb5a24f5e ^ 0xe6c520cc));
                        // Roll rises from 0.2 at rest to 0.7 at full speed, e.g. 0.45 at speed
                        // 0.5; this applies even below the 0.01 swing threshold, and the second
                        // grandchild gets the mirrored negative value.
                        grandchild.zRot = limbSpeedClamped * 0.5f + 0.2f;
                    }
                    if (child.hasChild(StringDecoder2.decodeAdditive("", 496474155 - -2070311623))) {
                        ModelPart grandchild = child.getChild(StringDecoder2.decodeLcgShift("", 0x3af2fca2 ^ 0x6a6b0a1f));
                        grandchild.zRot = -(limbSpeedClamped * 0.5f + 0.2f);
                    }
                }
			}
			// Drawn inside the lock so no other thread changes part rotations mid-draw; NO_OVERLAY
			// draws the model with no overlay tint.
			root.render(poseStack, vc, light, OverlayTexture.NO_OVERLAY);
		}
	}

	/**
	 * Same lookup-then-bake-once path that renderAnimal runs inline; returns null for keys outside
	 * the table.
	 */
	private static ModelPart getOrBakeRoot(String entityId) {
		String key = normalizeKey(entityId);
		Supplier<LayerDefinition> sup = animalLayers.get(key);
		if (sup == null) return null;
		return bakedModels.computeIfAbsent(key, k -> sup.get().bakeRoot());
	}

	/**
	 * Applies the same rotations as renderAnimal's inline code to the given root: seated sets the
	 * fixed pitches and returns before any walk rotation, otherwise parts swing with the clamped
	 * speed. It neither resets poses nor locks the root, so those stay with the caller.
	 */
	private static void animateWalk(ModelPart root, float limbPos, float limbSpeed, boolean seated) {
		float speed = Math.max(0.0f, Math.min(limbSpeed, 1.0f));
		float swing = speed > 0.01f ? Mth.cos(limbPos) * 1.4f * speed : 0.0f;
		float oppositeSwing = speed > 0.01f ? Mth.cos(limbPos + (float) Math.PI) * 1.4f * speed : 0.0f;
		
		if (seated) {
			// Fixed seated pose
			setPartRotation(root, StringDecoder2.decodeLcgShift("", 1975884057 - 477052057), -1.4f, 0f);
			setPartRotation(root, KeyedStringDecoder.decodeAdditive("", -1322445461 - -1722035982), -1.4f, 0f);
			setPartRotation(root, StringDecoder.decodeLcg("", 938837050 - 937616006), -1.4f, 0f);
			setPartRotation(root, StringDecoder2.decodeLcgShift("", -1896480674 + 202606006), -1.4f, 0f);
			setPartRotation(root, StringDecoder2.decodeXorShift("", 0x604d81d7 ^ 0x5f1a2754), -0.6f, 0f);
			setPartRotation(root, KeyedStringDecoder.decodeLcgShift("", 1986262647 - 540977452), -0.6f, 0f);
			return;
		}

		setPartRotation(root, KeyedStringDecoder.decodeLcgShift("", -1565712425 - 1254018234), swing, 0f);
		setPartRotation(root, StringDecoder.decodeLcg("", -1320791497 + 40683202), oppositeSwing, 0f);
		setPartRotation(root, StringDecoder.decodeLcg("", -1364727875 - 876064691), 0f, speed * 0.35f);
		setPartRotation(root, KeyedStringDecoder.decodeAdditive("", -511040239 - -829270751), 0f, -speed * 0.35f);
		setPartRotation(root, StringDecoder2.decodeAdditive("", 1680241185 - 39905252), swing, 0f);
		setPartRotation(root, StringDecoder.decodeXorShift("", 0x1fd73a6 ^ 0x9a58da8a), oppositeSwing, 0f);
		setPartRotation(root, StringDecoder.decodeFastLcg("", 1093466129 - 538052818), oppositeSwing, 0f);
		setPartRotation(root, StringDecoder.decodeFastLcg("", 53096844 + 641743198), swing, 0f);
		
		if (root.hasChild(KeyedStringDecoder.decodeAdditive("", 0xe10049fc ^ 0xe4f6f719))) {
			ModelPart child = root.getChild(KeyedStringDecoder.decodeXorShift("", -369217618 - 343983411));
			if (child.hasChild(StringDecoder2.decodeLcg("", 0xb1e45515 ^ 0x2908ba26))) {
				ModelPart grandchild = child.getChild(StringDecoder.decodeXorShift("", -676414317 - 978052044));
				grandchild.zRot = speed * 0.5f + 0.2f;
			}
			if (child.hasChild(KeyedStringDecoder.decodeXorShift("", -2091529390 - 970179334))) {
				ModelPart grandchild = child.getChild(StringDecoder.decodeFastLcg("", 933118985 - -1791129548));
				grandchild.zRot = -(speed * 0.5f + 0.2f);
			}
		}
	}

	/**
	 * Overwrites all three rotations of the named direct child and forces yaw to 0; a missing name
	 * is ignored, which lets one call list serve models with different part sets.
	 */
	private static void setPartRotation(ModelPart parent, String name, float xRot, float zRot) {
		if (!parent.hasChild(name)) return;
		ModelPart part = parent.getChild(name);
		part.xRot = xRot;
		part.yRot = 0f;
		part.zRot = zRot;
	}

	/**
	 * Lowercases with Locale.ROOT so the result does not depend on the system locale, and drops
	 * everything up to the first colon. Example: " Foo:Bar " becomes "bar", and "a:b:c" becomes
	 * "b:c".
	 */
	private static String normalizeKey(String id) {
		String key = id.trim().toLowerCase(Locale.ROOT);
		int index = key.indexOf(':');
		return index >= 0 ? key.substring(index + 1) : key;
	}
}
