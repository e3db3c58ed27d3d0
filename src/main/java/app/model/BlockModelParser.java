/*
 * Turns model JSON text into a BlockModelData by walking a geometry array of nested entries, each
 * of which may hold box objects, a box of its own, a nested object and a children array. Pivots
 * and rotations are passed down the recursion and summed, so each box is placed relative to all
 * its ancestors. parseBox converts each box to min/max corners in a space with X and Z shifted by
 * 8 and Y negated, keeps one rotation axis, and fills UV faces. isValidModelJson is a separate
 * pre-check, and parseOptions reads key=value settings text.
 */
package app.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class BlockModelParser {
    private BlockModelParser() {
    }

    /**
     * Null or blank text, text that is not a JSON object, and any parse error all yield false;
     * otherwise the object check below decides.
     */
    private static boolean isValidJsonString(String json) {
        if (json == null || json.isBlank()) {
            return false;
        }
        try {
            JsonObject object = JsonParser.parseString(json.trim()).getAsJsonObject();
            return isValidModelJson(object);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts an object only when its top-level element array exists, is non-empty, and at least
     * one of its object entries carries one of five recognised keys; non-object entries are
     * skipped and the first match returns true.
     */
    public static boolean isValidModelJson(JsonObject object) {
        if (object == null) {
            return false;
        }
        if (!object.has(StringDecoder.decodeLcg("", -125005078 + 1356937578)) || !object.get(StringDecoder2.decodeLcgShift("", 1610861072 + 1451306224)).isJsonArray()) {
            return false;
        }
        JsonArray elements = object.getAsJsonArray(StringDecoder.decodeFastLcg("", -1440779505 - 1392164599));
        if (elements.isEmpty()) {
            return false;
        }
        for (JsonElement element : elements) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject entry = element.getAsJsonObject();
            if (entry.has(StringDecoder.decodeFastLcg("", 1366251911 - 1579242248))
                    || entry.has(KeyedStringDecoder.decodeAdditive("", -1809976929 - 1394834835))
                    || entry.has(StringDecoder.decodeLcg("", 0x588f0382 ^ 0x8448e395))
                    || entry.has(StringDecoder.decodeFastLcg("", 0x74407775 ^ 0x38e541c2))
                    || entry.has(StringDecoder.decodeFastLcg("", -2104380657 - 1844523315))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never throws for bad input: any exception while parsing, such as text that is not a JSON
     * object or a non-numeric value read as a float, clears loaded, while elements added before
     * the failure stay in the model.
     */
    public static BlockModelData parseModel(String json) {
        BlockModelData model = new BlockModelData();
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonArray texSizeArr;
            // Texture size comes from the first two numbers of an array entry, falling back to 64
            // by 32 when the entry is missing, not an array or shorter than two; hasTextureSize is
            // set in either case.
            float[] texSize = root.has(KeyedStringDecoder.decodeXorShift("", 1082061334 - 1014433516))
                    && root.get(StringDecoder.decodeLcg("", 1234179836 + 705935071)).isJsonArray()
                    && (texSizeArr = root.getAsJsonArray(KeyedStringDecoder.decodeLcgShift("", -1892073786 - 1718212807))).size() >= 2
                    ? new float[]{texSizeArr.get(0).getAsFloat(), texSizeArr.get(1).getAsFloat()}
                    : new float[]{64f, 32f};
            model.textureWidth = texSize[0];
            model.textureHeight = texSize[1];
            model.hasTextureSize = true;
            // loaded is set before the geometry walk so that a later failure can reset it in the
            // catch block.
            model.loaded = true;
            if (root.has(StringDecoder2.decodeXorShift("", 0xb29cdd26 ^ 0x8202834d))
                    && root.get(StringDecoder2.decodeLcgShift("", -109632264 - 30413933)).isJsonArray()) {
                JsonArray geometry = root.getAsJsonArray(KeyedStringDecoder.decodeXorShift("", -1605117972 + 2049254954));
                for (JsonElement geoElem : geometry) {
                    if (geoElem.isJsonObject()) {
                        // Each top-level entry starts with zero pivot and rotation, and with a
                        // default name that nested entries without a name of their own inherit.
                        parseChildren(geoElem.getAsJsonObject(), model, 0f, 0f, 0f, 0f, 0f, 0f,
                                KeyedStringDecoder.decodeLcgShift("", 0x7130d9ac ^ 0x33b98b37));
                    }
                }
            }
        } catch (Exception e) {
            model.loaded = false;
        }
        return model;
    }

    /**
     * Recursively adds the boxes of one geometry entry and its descendants. The entry's own name
     * overrides inheritedName, and its mirrored local pivot is added to the parent's pivot; a
     * parent pivot of (0, 4, 0) plus a child pivot of (2, 1, 0), under a name that flips X, gives
     * (-2, 5, 0). Rotations add per axis without mirroring, and every box or child below sees
     * these totals.
     */
    private static void parseChildren(JsonObject geo, BlockModelData model, float pivotX, float pivotY, float pivotZ, float parentRotX, float parentRotY, float parentRotZ, String inheritedName) {
        String geoName = geo.has(StringDecoder.decodeXorShift("", 952206115 - -176672019)) ? geo.get(KeyedStringDecoder.decodeLcg("", 1336345980 + 2117620659)).getAsString() : inheritedName;
        // A missing pivot or rotation, or one with fewer than three values, counts as zero.
        float[] geoPivot = readVector3(geo, StringDecoder2.decodeXorShift("", 589983023 - -1395193744), new float[]{0f, 0f, 0f});
        float[] geoRot = readVector3(geo, StringDecoder.decodeLcg("", -84219553 - 513360977), new float[]{0f, 0f, 0f});

        float[] mirrored = mirrorAxes(geoPivot, geoName);
        float effectivePivotX = pivotX + mirrored[0];
        float effectivePivotY = pivotY + mirrored[1];
        float effectivePivotZ = pivotZ + mirrored[2];
        float accumulatedRotX = parentRotX + geoRot[0];
        float accumulatedRotY = parentRotY + geoRot[1];
        float accumulatedRotZ = parentRotZ + geoRot[2];

        // Boxes from either array section go through the same parseBox call; entries that are not
        // objects, or that parseBox rejects with null, are skipped.
        if (geo.has(KeyedStringDecoder.decodeAdditive("", -451562940 - 1727334765))
                && geo.get(KeyedStringDecoder.decodeLcgShift("", -1900113290 - 699407433)).isJsonArray()) {
            JsonArray cubes = geo.getAsJsonArray(StringDecoder2.decodeAdditive("", -1817392433 - -785607754));
            for (JsonElement cubeElem : cubes) {
                if (cubeElem.isJsonObject()) {
                    BlockModelData.ModelElement element = parseBox(cubeElem.getAsJsonObject(),
                            effectivePivotX, effectivePivotY, effectivePivotZ,
                            accumulatedRotX, accumulatedRotY, accumulatedRotZ,
                            geoName);
                    if (element != null) {
                        model.addElement(element);
                    }
                }
            }
        }

        if (geo.has(StringDecoder2.decodeLcg("", 0x9d9ca358 ^ 0x1b0c6666))
                && geo.get(KeyedStringDecoder.decodeLcgShift("", 2116139922 + 820578864)).isJsonArray()) {
            JsonArray boxes = geo.getAsJsonArray(StringDecoder.decodeLcg("", 2017337778 + 404781362));
            for (JsonElement boxElem : boxes) {
                if (boxElem.isJsonObject()) {
                    BlockModelData.ModelElement element = parseBox(boxElem.getAsJsonObject(),
                            effectivePivotX, effectivePivotY, effectivePivotZ,
                            accumulatedRotX, accumulatedRotY, accumulatedRotZ,
                            geoName);
                    if (element != null) {
                        model.addElement(element);
                    }
                }
            }
        }

        // When the entry itself carries the box array, it is treated as a box too, using the same
        // accumulated pivot and rotation as its listed boxes.
        if (geo.has(StringDecoder2.decodeXorShift("", 165809417 - 1206544114))
                && geo.get(StringDecoder.decodeLcg("", 0x8d5a8147 ^ 0x2163c515)).isJsonArray()) {
            BlockModelData.ModelElement element = parseBox(geo,
                    effectivePivotX, effectivePivotY, effectivePivotZ,
                    accumulatedRotX, accumulatedRotY, accumulatedRotZ,
                    geoName);
            if (element != null) {
                model.addElement(element);
            }
        }

        // A nested object section is recursed into as a single child, before the children array is
        // handled.
        if (geo.has(StringDecoder2.decodeLcg("", -2089934590 - -1406346946))
                && geo.get(StringDecoder2.decodeLcgShift("", 690413955 - 34613777)).isJsonObject()) {
            JsonObject boneSection = geo.getAsJsonObject(StringDecoder2.decodeAdditive("", -915318637 - 759925904));
            parseChildren(boneSection, model,
                    effectivePivotX, effectivePivotY, effectivePivotZ,
                    accumulatedRotX, accumulatedRotY, accumulatedRotZ,
                    geoName);
        }

        // Each object in the children array is handled with this entry's totals as its parent
        // values, so nesting depth is bounded only by the call stack.
        if (geo.has(StringDecoder2.decodeLcg("", 150057286 - -1830144889))
                && geo.get(StringDecoder.decodeFastLcg("", -1930538536 - 1175525900)).isJsonArray()) {
            JsonArray children = geo.getAsJsonArray(StringDecoder.decodeLcg("", 0x90f8bc97 ^ 0xf3ce87fd));
            for (JsonElement child : children) {
                if (child.isJsonObject()) {
                    parseChildren(child.getAsJsonObject(), model,
                            effectivePivotX, effectivePivotY, effectivePivotZ,
                            accumulatedRotX, accumulatedRotY, accumulatedRotZ,
                            geoName);
                }
            }
        }
    }

    /**
     * Builds one element, or returns null when its array of at least six numbers, read as origin
     * x, y, z then size x, y, z, is missing or short. Inflation grows the box on both sides of
     * each axis: origin 0, size 4, inflate 0.5 gives corners -0.5 and 4.5. Both corners are
     * mirrored by name, reordered into min and max, and offset by the pivot.
     */
    private static BlockModelData.ModelElement parseBox(JsonObject box, float pivotX, float pivotY, float pivotZ,
                                                         float accumulatedRotX, float accumulatedRotY, float accumulatedRotZ, String geoName) {
        if (!box.has(StringDecoder2.decodeLcgShift("", 1345594395 + 2062478661))
                || !box.get(StringDecoder.decodeFastLcg("", -84239793 + 1880490574)).isJsonArray()) {
            return null;
        }
        JsonArray originArr = box.getAsJsonArray(KeyedStringDecoder.decodeLcgShift("", -1482343855 - -1305100952));
        if (originArr.size() < 6) {
            return null;
        }
        float originX = originArr.get(0).getAsFloat();
        float originY = originArr.get(1).getAsFloat();
        float originZ = originArr.get(2).getAsFloat();
        float sizeX = originArr.get(3).getAsFloat();
        float sizeY = originArr.get(4).getAsFloat();
        float sizeZ = originArr.get(5).getAsFloat();

        // A scalar inflate applies to all three axes; an array of at least three values, if
        // present, then overrides it per axis, while a shorter array leaves the scalar values in
        // place.
        float inflateX = box.has(KeyedStringDecoder.decodeAdditive("", 0x1727940e ^ 0x717a0cc))
                ? box.get(StringDecoder2.decodeAdditive("", 0xdc280f13 ^ 0x3cfd821f)).getAsFloat() : 0f;
        float inflateY = inflateX;
        float inflateZ = inflateX;
        if (box.has(KeyedStringDecoder.decodeXorShift("", 440404204 + 1252361555))
                && box.get(StringDecoder.decodeXorShift("", 0x1705ea81 ^ 0xd7e0ad15)).isJsonArray()) {
            JsonArray inflateArr = box.getAsJsonArray(StringDecoder.decodeXorShift("", 0xf01203ca ^ 0xecfddcc1));
            if (inflateArr.size() >= 3) {
                inflateX = inflateArr.get(0).getAsFloat();
                inflateY = inflateArr.get(1).getAsFloat();
                inflateZ = inflateArr.get(2).getAsFloat();
            }
        }

        float totalSizeX = sizeX + inflateX;
        float totalSizeY = sizeY + inflateY;
        float totalSizeZ = sizeZ + inflateZ;

        // Mirroring a corner can swap which one is smaller, so min and max are taken again
        // afterwards.
        float[] corner1a = mirrorAxes(new float[]{originX - inflateX, originY - inflateY, originZ - inflateZ}, geoName);
        float[] corner2a = mirrorAxes(new float[]{originX + totalSizeX, originY + totalSizeY, originZ + totalSizeZ}, geoName);
        float minXa = Math.min(corner1a[0], corner2a[0]);
        float maxXa = Math.max(corner1a[0], corner2a[0]);
        float minYa = Math.min(corner1a[1], corner2a[1]);
        float maxYa = Math.max(corner1a[1], corner2a[1]);
        float minZa = Math.min(corner1a[2], corner2a[2]);
        float maxZa = Math.max(corner1a[2], corner2a[2]);

        float minX = minXa + pivotX;
        float maxX = maxXa + pivotX;
        float minY = minYa + pivotY;
        float maxY = maxYa + pivotY;
        float minZ = minZa + pivotZ;
        float maxZ = maxZa + pivotZ;

        // Shift X/Z by half a block and flip Y into the target coordinate space
        float glMinX = minX + 8.0f;
        float glMaxX = maxX + 8.0f;
        // Because Y is negated, the lower bound comes from maxY: a box spanning Y 0 to 4 ends up
        // at -4 to 0, and X -0.5 to 4.5 becomes 7.5 to 12.5.
        float glMinY = -maxY;
        float glMaxY = -minY;
        float glMinZ = minZ + 8.0f;
        float glMaxZ = maxZ + 8.0f;

        BlockModelData.ModelElement element = BlockModelData.ModelElement.create(new float[]{glMinX, glMinY, glMinZ}, new float[]{glMaxX, glMaxY, glMaxZ});

        // Only the dominant rotation axis is applied
        float absRotX = Math.abs(accumulatedRotX);
        float absRotY = Math.abs(accumulatedRotY);
        float absRotZ = Math.abs(accumulatedRotZ);
        // Rotations within 0.01 of zero on every axis leave the element unrotated.
        if (absRotX > 0.01f || absRotY > 0.01f || absRotZ > 0.01f) {
            // The rotation centre is the accumulated pivot moved into the same shifted, Y-flipped
            // space as the corners, without name mirroring.
            float centX = pivotX + 8.0f;
            float centY = -pivotY;
            float centZ = pivotZ + 8.0f;
            // Ties favour X over the others and Z over Y; for rotations (10, -30, 5) Y has the
            // largest magnitude, so the last branch passes -30 with its axis name and the X and Z
            // parts are dropped.
            if (absRotX >= absRotY && absRotX >= absRotZ) {
                element.setRotation(accumulatedRotX, StringDecoder2.decodeXorShift("", 1664002476 - 741115394), new float[]{centX, centY, centZ});
            } else if (absRotZ >= absRotY) {
                element.setRotation(accumulatedRotZ, KeyedStringDecoder.decodeLcg("", 0x4458d82e ^ 0x172eab2c), new float[]{centX, centY, centZ});
            } else {
                element.setRotation(accumulatedRotY, StringDecoder2.decodeAdditive("", -1348740999 - -796097975), new float[]{centX, centY, centZ});
            }
        }

        // Absolute sizes are passed so that negative sizes or inflation still lay UV rectangles
        // out with positive widths.
        setFaces(box, element, Math.abs(totalSizeX), Math.abs(totalSizeY), Math.abs(totalSizeZ));
        return element;
    }

    /**
     * Sets the six faces either from a single UV origin array laid out in two rows, or from
     * per-face arrays looked up by aliases.
     */
    private static void setFaces(JsonObject box, BlockModelData.ModelElement element, float xs, float ys, float zs) {
        if (box.has(StringDecoder.decodeFastLcg("", -1380440823 - -52613597))
                && box.get(StringDecoder.decodeFastLcg("", 0x127cd220 ^ 0x1939b81e)).isJsonArray()) {
            JsonArray uv = box.getAsJsonArray(StringDecoder2.decodeLcg("", 138947297 - -1788311941));
            // The UV array needs at least two values; with fewer, get throws and parseModel marks
            // the model as not loaded.
            float u = uv.get(0).getAsFloat();
            float v = uv.get(1).getAsFloat();
            // The top row holds two faces of width xs and height zs starting at u + zs; the row
            // below, of height ys, holds four faces with widths zs, xs, zs, xs. With u = v = 0 and
            // sizes 4, 6, 2 the rectangles are [2,0,6,2], [6,0,10,2], [0,2,2,8], [2,2,6,8],
            // [6,2,8,8] and [8,2,12,8].
            element.setFace(KeyedStringDecoder.decodeLcg("", -575438419 + 1326101794), u + zs, v, u + zs + xs, v + zs);
            element.setFace(KeyedStringDecoder.decodeXorShift("", 0xb9390331 ^ 0xa7bd6683), u + zs + xs, v, u + zs + xs + xs, v + zs);
            element.setFace(KeyedStringDecoder.decodeLcgShift("", 0xab528b34 ^ 0x2dd31b2e), u, v + zs, u + zs, v + zs + ys);
            element.setFace(StringDecoder2.decodeAdditive("", 0x359288fd ^ 0x5b5be7a6), u + zs, v + zs, u + zs + xs, v + zs + ys);
            element.setFace(StringDecoder.decodeShiftAdd("", 0x694d6f95 ^ 0x258985a2), u + zs + xs, v + zs, u + zs + xs + zs, v + zs + ys);
            element.setFace(StringDecoder2.decodeXorShift("", 985249515 - 2051382625), u + zs + xs + zs, v + zs, u + zs + xs + zs + xs, v + zs + ys);
        } else {
            // Each face is filled from the first of its listed keys present as an array; faces
            // with no matching key stay unset.
            setFirstPresentFace(box, element, StringDecoder.decodeFastLcg("", 533688318 - -1459119099), KeyedStringDecoder.decodeXorShift("", 458519904 - -194218110));
            setFirstPresentFace(box, element, StringDecoder2.decodeXorShift("", 0x3adae393 ^ 0x704c6fb6), StringDecoder.decodeLcg("", 470375283 + 1963311612));
            setFirstPresentFace(box, element, KeyedStringDecoder.decodeXorShift("", 0x7ab728e4 ^ 0x34d6608e), StringDecoder.decodeShiftAdd("", -625389638 - 1578642678), StringDecoder2.decodeLcgShift("", 0x215cae14 ^ 0xc5864ac4));
            setFirstPresentFace(box, element, StringDecoder2.decodeAdditive("", 0x1159522f ^ 0xc7dc17ed), StringDecoder2.decodeAdditive("", 0x90fc85e5 ^ 0xd9676e95), KeyedStringDecoder.decodeLcgShift("", -2064148791 - -271738125));
            setFirstPresentFace(box, element, StringDecoder2.decodeXorShift("", -1111886598 + 533140151), StringDecoder.decodeLcg("", 687442046 - -1644067959), KeyedStringDecoder.decodeAdditive("", 0x1131221b ^ 0x6397777c));
            setFirstPresentFace(box, element, StringDecoder.decodeXorShift("", 2129780422 - 1797472424), StringDecoder.decodeLcg("", -540676806 - -201356871), KeyedStringDecoder.decodeLcg("", 1098167251 - 1768191826));
        }
    }

    /**
     * Tries aliases in order and stops at the first one holding an array; if that array has fewer
     * than four values no face is set and later aliases are not consulted. The four values are
     * passed as given to the face setter.
     */
    private static void setFirstPresentFace(JsonObject box, BlockModelData.ModelElement element, String targetDir, String... aliases) {
        for (String alias : aliases) {
            if (box.has(alias) && box.get(alias).isJsonArray()) {
                JsonArray arr = box.getAsJsonArray(alias);
                if (arr.size() >= 4) {
                    element.setFace(targetDir,
                            arr.get(0).getAsFloat(),
                            arr.get(1).getAsFloat(),
                            arr.get(2).getAsFloat(),
                            arr.get(3).getAsFloat());
                }
                return;
            }
        }
    }

    /**
     * Returns a new array with each component negated when the lower-cased name contains that
     * axis's marker substring; a null name copies the values unchanged. Corners and pivots both
     * pass through here, so mirroring flips positions around the origin before pivots are added.
     */
    private static float[] mirrorAxes(float[] val, String geoName) {
        float x = val[0], y = val[1], z = val[2];
        if (geoName != null) {
            String lower = geoName.toLowerCase();
            if (lower.contains(StringDecoder.decodeFastLcg("", -188566399 - 376779095))) {
                x = -x;
            }
            if (lower.contains(StringDecoder.decodeLcg("", -133558241 - 4181919))) {
                y = -y;
            }
            if (lower.contains(KeyedStringDecoder.decodeLcg("", 1924189122 + 1609243586))) {
                z = -z;
            }
        }
        return new float[]{x, y, z};
    }

    /**
     * Same rule as the inline texture size read in parseModel: the first two values of the array,
     * otherwise 64 by 32.
     */
    private static float[] parseTextureSize(JsonObject root) {
        if (root.has(KeyedStringDecoder.decodeLcgShift("", -756500477 - 1522113000)) && root.get(StringDecoder.decodeShiftAdd("", -25267726 - 1163981440)).isJsonArray()) {
            JsonArray value = root.getAsJsonArray(StringDecoder2.decodeXorShift("", 0xded6c267 ^ 0xb0885aea));
            if (value.size() >= 2) {
                return new float[]{value.get(0).getAsFloat(), value.get(1).getAsFloat()};
            }
        }
        return new float[]{64f, 32f};
    }

    /**
     * Returns the caller's fallback array itself, not a copy, when the key is missing, not an
     * array, or has fewer than three values; values beyond the third are ignored.
     */
    private static float[] readVector3(JsonObject object, String key, float[] fallback) {
        if (!object.has(key) || !object.get(key).isJsonArray()) {
            return fallback;
        }
        JsonArray array = object.getAsJsonArray(key);
        if (array.size() < 3) {
            return fallback;
        }
        return new float[]{
                array.get(0).getAsFloat(),
                array.get(1).getAsFloat(),
                array.get(2).getAsFloat()
        };
    }

    /**
     * Splits settings text on a separator from StringDecoder, which String.split treats as a
     * regular expression, into key=value entries. Null input gives both fields null.
     */
    private static ParsedOptions parseOptions(String options) {
        String slim = null;
        String texture = null;
        if (options == null) {
            return new ParsedOptions(null, null);
        }
        for (String part : options.split(StringDecoder2.decodeLcg("", 2009690525 - -2017505384))) {
            String entry = part.trim();
            // Blank entries and those starting with the prefix from StringDecoder are ignored.
            if (entry.isEmpty() || entry.startsWith(StringDecoder.decodeFastLcg("", 0xcf4babda ^ 0x59dbdaf9))) {
                continue;
            }
            int idx = entry.indexOf('=');
            // An '=' is required after at least one character: '=x' and 'x' are both skipped,
            // while 'a=b=c' splits at the first '=' into key 'a' and value 'b=c'.
            if (idx <= 0) {
                continue;
            }
            String key = entry.substring(0, idx).trim();
            String value = entry.substring(idx + 1).trim();
            // Keys match case-insensitively against three names for slim and two for texture;
            // unknown keys are dropped and a repeated key keeps its last value.
            if (key.equalsIgnoreCase(KeyedStringDecoder.decodeAdditive("", 308683890 + 252758799))
                    || key.equalsIgnoreCase(StringDecoder2.decodeAdditive("", 830523275 - 42691063))
                    || key.equalsIgnoreCase(StringDecoder2.decodeLcg("", -356346023 - 1758599991))) {
                slim = value;
            } else if (key.equalsIgnoreCase(StringDecoder2.decodeXorShift("", -1950994443 + 597467241)) || key.equalsIgnoreCase(StringDecoder.decodeLcg("", -1313219663 + 975629135))) {
                texture = value;
            }
        }
        return new ParsedOptions(slim, texture);
    }

    /**
     * Holds the raw slim and texture strings, each null when not given.
     */
    public record ParsedOptions(String slim, String texture) {
    }

}
