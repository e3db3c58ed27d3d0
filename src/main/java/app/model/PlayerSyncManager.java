/*
 * Caches per-player cosmetic data fetched from an API and serves it to rendering code, with an
 * optional override that replaces the local player's values with locally chosen ones. fetchPlayer
 * throttles requests per UUID, parses the response into a SyncBundle off the game thread, and
 * applies it on the game thread only if it came from the newest request for that player. Parsing
 * each section also calls loadEncryptedPack, which fetches key and IV bytes, downloads pack bytes
 * when none are held for that id, and refreshes the texture caches when it finishes.
 * refreshNearbyPlayers fetches for everyone in the level and evicts cached players who are no
 * longer there, while resetAll wipes this state and the related caches.
 */
package app.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class PlayerSyncManager {

	/**
	 * Per-player values from the last applied fetch, one map per category. A missing key means the
	 * player has no value in that category. ConcurrentHashMap is used because HTTP callback
	 * threads and the game thread both touch this state.
	 */
	private static final Map<UUID, KeyValue> cosmeticsByUuid = new ConcurrentHashMap<>();
	private static final Map<UUID, CapeProfile> skinsByUuid = new ConcurrentHashMap<>();
	private static final Map<UUID, Record> emotesByUuid = new ConcurrentHashMap<>();
	private static final Map<UUID, Preset> outfitsByUuid = new ConcurrentHashMap<>();
	private static final Map<UUID, WidgetStyle> badgesByUuid = new ConcurrentHashMap<>();

	/**
	 * Time each player was last requested, used by the 30-second throttle in fetchPlayer. Failed
	 * or unusable responses remove the entry so the next refresh retries at once.
	 */
	private static final Map<UUID, Long> lastFetchTimes = new ConcurrentHashMap<>();
	private static final long PLAYER_FETCH_INTERVAL_MS = 30_000;
	/**
	 * Counter per player, raised on every request. A result is applied only when its captured
	 * value still equals the current one.
	 */
	private static final Map<UUID, Long> requestSequences = new ConcurrentHashMap<>();

	/**
	 * Pack loads in flight, keyed by the id passed to loadEncryptedPack. computeIfAbsent on this
	 * map lets concurrent callers for one id share a single future.
	 */
	private static final Map<String, CompletableFuture<Boolean>> pendingLoads = new ConcurrentHashMap<>();
	private static final Set<String> failedKeys = ConcurrentHashMap.newKeySet();

	/**
	 * Shared client for pack downloads, with a 10 s connect timeout. It follows redirects except
	 * from HTTPS to HTTP.
	 */
	private static final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10))
			.followRedirects(HttpClient.Redirect.NORMAL).build();

	/**
	 * Values the getters return for the local player while overrideEnabled is true, even when they
	 * are null.
	 */
	private static KeyValue activeCosmetics = null;
	private static CapeProfile activeSkin = null;
	private static Record activeEmotes = null;
	private static Preset activeOutfit = null;
	private static WidgetStyle activeBadges = null;
	private static boolean overrideEnabled = false;

	/**
	 * Pending loads are cancelled before the map is cleared so their futures are not left hanging
	 * in a map that no longer tracks them. Override is switched off and the texture, cosmetic,
	 * pet, byte and key caches are cleared too.
	 */
	public static void resetAll() {
		pendingLoads.values().forEach(future -> future.cancel(true));
		pendingLoads.clear();
		failedKeys.clear();
		lastFetchTimes.clear();
		requestSequences.clear();
		cosmeticsByUuid.clear();
		skinsByUuid.clear();
		emotesByUuid.clear();
		outfitsByUuid.clear();
		badgesByUuid.clear();
		activeCosmetics = null;
		activeSkin = null;
		activeEmotes = null;
		activeOutfit = null;
		activeBadges = null;
		overrideEnabled = false;
		TextureCache.clearAll();
		CosmeticCache.clear();
		PetLayer.clearStates();
		ResourceBytes.clear();
		KeyCache.clear();
	}

	/**
	 * Returns whatever ResourceBytes.purgeStored reports, called after the in-memory reset.
	 */
	public static int resetAndGetCount() {
		resetAll();
		return ResourceBytes.purgeStored();
	}

	/**
	 * Turning override off also drops the active values, so turning it back on starts from nulls
	 * until the setters or setActivePlayer fill them again.
	 */
	public static void setOverride(boolean override) {
		overrideEnabled = override;
		if (!override) {
			activeCosmetics = null;
			activeSkin = null;
			activeEmotes = null;
			activeOutfit = null;
			activeBadges = null;
		}
	}

	public static boolean isOverride() {
		return overrideEnabled;
	}

	public static void setActiveCosmetics(KeyValue cosmetics) {
		activeCosmetics = cosmetics;
	}

	public static void setActiveSkin(CapeProfile skin) {
		activeSkin = skin;
	}

	public static void setActiveEmotes(Record emotes) {
		activeEmotes = emotes;
	}

	public static void setActiveOutfit(Preset outfit) {
		activeOutfit = outfit;
	}

	public static void setActiveBadges(WidgetStyle badges) {
		activeBadges = badges;
	}

	/**
	 * Turns override on and copies the cached entries of the given player into the active slots,
	 * so the local player is drawn with that player's data. A null UUID leaves override on with
	 * all slots empty, so the local player shows nothing.
	 */
	public static void setActivePlayer(UUID uuid) {
		overrideEnabled = true;
		if (uuid == null) {
			activeCosmetics = null;
			activeSkin = null;
			activeEmotes = null;
			activeOutfit = null;
			activeBadges = null;
			return;
		}
		activeCosmetics = cosmeticsByUuid.get(uuid);
		activeSkin = skinsByUuid.get(uuid);
		activeEmotes = emotesByUuid.get(uuid);
		activeOutfit = outfitsByUuid.get(uuid);
		activeBadges = badgesByUuid.get(uuid);
	}

	/**
	 * With override on, the local player always gets the active value, even if it is null and a
	 * fetched entry exists. Every other player gets the fetched map entry. The four getters below
	 * follow the same rule.
	 */
	public static KeyValue getCosmetics(UUID uuid) {
		if (overrideEnabled && isLocalPlayer(uuid)) {
			return activeCosmetics;
		}
		return cosmeticsByUuid.get(uuid);
	}

	public static CapeProfile getSkin(UUID uuid) {
		if (overrideEnabled && isLocalPlayer(uuid)) {
			return activeSkin;
		}
		return skinsByUuid.get(uuid);
	}

	public static Record getEmotes(UUID uuid) {
		if (overrideEnabled && isLocalPlayer(uuid)) {
			return activeEmotes;
		}
		return emotesByUuid.get(uuid);
	}

	public static Preset getOutfit(UUID uuid) {
		if (overrideEnabled && isLocalPlayer(uuid)) {
			return activeOutfit;
		}
		return outfitsByUuid.get(uuid);
	}

	public static WidgetStyle getBadges(UUID uuid) {
		if (overrideEnabled && isLocalPlayer(uuid)) {
			return activeBadges;
		}
		return badgesByUuid.get(uuid);
	}

	/**
	 * Any exception, such as a null uuid while a player exists, is treated as "not local" so the
	 * getters fall back to the fetched maps.
	 */
	private static boolean isLocalPlayer(UUID uuid) {
		try {
			return Minecraft.getInstance().player != null && uuid.equals(Minecraft.getInstance().player.getUUID());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A null value removes the entry instead of storing null, because ConcurrentHashMap rejects
	 * null values. The other put methods do the same.
	 */
	public static void putCosmetics(UUID uuid, KeyValue cosmetics) {
		if (cosmetics == null) {
			cosmeticsByUuid.remove(uuid);
		} else {
			cosmeticsByUuid.put(uuid, cosmetics);
		}
	}

	public static void putSkin(UUID uuid, CapeProfile skin) {
		if (skin == null) {
			skinsByUuid.remove(uuid);
		} else {
			skinsByUuid.put(uuid, skin);
		}
	}

	public static void putEmotes(UUID uuid, Record emotes) {
		if (emotes == null) {
			emotesByUuid.remove(uuid);
		} else {
			emotesByUuid.put(uuid, emotes);
		}
	}

	/**
	 * Pet layer state for the player is dropped when the outfit is removed or its key changes. A
	 * re-sent outfit with the same key returns early and keeps the existing state.
	 */
	public static void putOutfit(UUID uuid, Preset outfit) {
		if (outfit == null) {
			outfitsByUuid.remove(uuid);
		} else {
			Preset previous = outfitsByUuid.put(uuid, outfit);
			if (previous != null && previous.key.equals(outfit.key)) {
				return;
			}
		}
		PetLayer.removeState(uuid);
	}

	public static void putBadges(UUID uuid, WidgetStyle badges) {
		if (badges == null) {
			badgesByUuid.remove(uuid);
		} else {
			badgesByUuid.put(uuid, badges);
		}
	}

	/**
	 * Goes through getEmotes, so the override rule applies here as well.
	 */
	private static boolean hasEmotes(UUID uuid) {
		return getEmotes(uuid) != null;
	}

	/**
	 * True only while a load for this id has started and not yet finished; finished futures still
	 * in the map do not count.
	 */
	private static boolean isLoadPending(String userId) {
		CompletableFuture<Boolean> future = pendingLoads.get(userId);
		return future != null && !future.isDone();
	}

	private static boolean isFailed(String userId) {
		return userId != null && failedKeys.contains(userId);
	}

	private static void refreshPlayer(UUID uuid) {
		fetchPlayer(uuid, false);
	}

	/**
	 * Does nothing without a UUID or an authenticated session. Unless forced, a player requested
	 * less than 30 000 ms ago is skipped; for example, a last fetch at 80 000 and now at 100 000
	 * gives 20 000 and returns. The timestamp is stored before the request goes out, so repeated
	 * calls during the wait are also throttled.
	 */
	public static void fetchPlayer(UUID uuid, boolean force) {
		if (uuid == null) {
			return;
		}

		if (!AuthSession.isAuthenticated()) {
			return;
		}

		long now = System.currentTimeMillis();

		if (!force && lastFetchTimes.containsKey(uuid)) {
			long lastFetch = lastFetchTimes.getOrDefault(uuid, 0L);
			if (now - lastFetch < PLAYER_FETCH_INTERVAL_MS) {
				return;
			}
		}

		lastFetchTimes.put(uuid, now);

		// merge starts the counter at 1 and adds 1 on every call, so each request gets a value
		// higher than the ones before it for that player.
		long sequence = requestSequences.merge(uuid, 1L, Long::sum);
		ApiClient.getJson(JhnEe.BDP("", 0x616b3791 ^ 0xd9b8dfbf).concat(String.valueOf(uuid))).thenAccept(body -> {
			// A non-object body or one without the expected member is dropped, and the timestamp
			// is removed so the player is retried on the next refresh.
			if (body == null || !body.isJsonObject()) {
				lastFetchTimes.remove(uuid);
				return;
			}

			JsonObject obj = body.getAsJsonObject();
			if (!JsonUtil.hasMember(obj, JhnEe.BDP("", -1736358973 - -1078736601))) {
				lastFetchTimes.remove(uuid);
				return;
			}

			// Parsing, and the pack loads it starts, runs on the HTTP callback thread. Only the
			// map updates are moved to the game thread.
			SyncBundle bundle = parseBundle(obj.getAsJsonObject(JhnEe.E("", 0x7884da61 ^ 0xcb3b657c)));
			Minecraft.getInstance().execute(() -> {
				// Only the newest request for this player may apply its result
				if (Long.valueOf(sequence).equals(requestSequences.get(uuid))) {
					applyBundle(uuid, bundle);
				}
			});
		}).exceptionally(ex -> {
			lastFetchTimes.remove(uuid);
			return null;
		});
	}

	/**
	 * Each section sits in its own try, so a malformed section leaves only that value null while
	 * the others still parse. An absent or failed section yields null, and applyBundle then
	 * removes that player's cached entry for it.
	 */
	private static SyncBundle parseBundle(JsonObject bundle) {
		KeyValue cosmetics = null;
		CapeProfile skin = null;
		Record emotes = null;
		Preset outfit = null;
		WidgetStyle badges = null;

		try {
			if (JsonUtil.hasMember(bundle, JhnEe.yJ9("", -24187401 - 2005985767))) {
				JsonObject sync = bundle.getAsJsonObject(JhnEe.BDP("", -1124312688 - -897079168));
				String userId = JsonUtil.getString(sync, Pap7.zII("", -244504705 - 1497045868));
				String packUrl = JsonUtil.getString(sync, SKO.Fq("", 0x16054d72 ^ 0x124d7629));
				TextureCache.setLabel(userId, Pap7.QHo("", 0x9ecd4606 ^ 0xbcbfd38b));
				loadEncryptedPack(userId, packUrl);
				cosmetics = JsonEntries.createKeyValue(userId, packUrl);
			}
		} catch (Exception e) {
		}

		try {
			if (JsonUtil.hasMember(bundle, Pap7.zII("", -122646409 - 1364150749))) {
				JsonObject capeObj = bundle.getAsJsonObject(SKO.Fq("", -1078027366 + 593970361));
				String userId = JsonUtil.getString(capeObj, Pap7.QHo("", 1675417801 + 1040397932));
				String packUrl = JsonUtil.getString(capeObj, SKO.zW("", 1262243271 - 2105644696));
				// The optional second URL is loaded under the user id plus a fixed suffix, so its
				// bytes and keys are kept apart from the main pack.
				String elytraPackUrl = readOptionalString(capeObj, JhnEe.yJ9("", 0x787c3889 ^ 0xf4577305));
				TextureCache.setLabel(userId, SKO.RA("", 620119837 - 229355076));
				loadEncryptedPack(userId, packUrl);
				if (elytraPackUrl != null) {
					loadEncryptedPack(userId + JhnEe.h("", 0xc182e343 ^ 0xed628aff), elytraPackUrl);
				}
				skin = JsonEntries.createTextEntry(userId, packUrl, elytraPackUrl);
			}
		} catch (Exception e) {
		}

		try {
			if (JsonUtil.hasMember(bundle, SKO.zW("", 0x405c9ace ^ 0x414d9ca4))) {
				JsonObject emoteObj = bundle.getAsJsonObject(SKO.I("", 0xb3c0e163 ^ 0x5b7d963c));
				String userId = JsonUtil.getString(emoteObj, JhnEe.h("", 0x9fd4615b ^ 0x701575ad));
				String packUrl = JsonUtil.getString(emoteObj, SKO.Fq("", 599875245 - 1462932143));
				String uiGlbUrl = readOptionalString(emoteObj, JhnEe.h("", 197607849 - 1572872009));
				TextureCache.setLabel(userId, JhnEe.yJ9("", -1301886008 - 1491727283));
				loadEncryptedPack(userId, packUrl);
				emotes = JsonEntries.createLinkEntry(userId, packUrl, uiGlbUrl);
			}
		} catch (Exception e) {
		}

		try {
			if (JsonUtil.hasMember(bundle, JhnEe.E("", 373032960 - -1175714232))) {
				JsonObject petObj = bundle.getAsJsonObject(SKO.Fq("", 0x243f1054 ^ 0xc93e3d83));
				String userId = JsonUtil.getString(petObj, SKO.zW("", 369880243 + 25148642));
				String packUrl = JsonUtil.getString(petObj, JhnEe.yJ9("", 0x5c1b5a28 ^ 0xe70a1c3f));
				String jsonUrl = readOptionalString(petObj, JhnEe.h("", -337965430 - -1140549820));
				String variant = JsonUtil.hasMember(petObj, SKO.RA("", 0x3ae6ffaa ^ 0x47c68552))
						? JsonUtil.getString(petObj, Pap7.zII("", 0xf0d53926 ^ 0xffc3ac7))
						: JhnEe.E("", -1791082911 - -317211898);

				// Defaults used when the embedded config lacks a field: scale 0.35, and enabled
				// only when no JSON URL was sent. Each config member that is present overrides its
				// default.
				float defaultScale = 0.35f;
				boolean defaultEnabled = jsonUrl == null || jsonUrl.isEmpty();
				String defaultTypeId = Pap7.zII("", 1017439733 - -1812627062);
				String defaultAction = null;

				JsonObject configObj = readEmbeddedJson(petObj);
				if (configObj != null) {
					if (JsonUtil.hasMember(configObj, JhnEe.BDP("", 0x690cac2b ^ 0x38f0990d))) {
						defaultScale = JsonUtil.getFloat(configObj, Pap7.Ee("", 0x21b88e6f ^ 0xec7282c4));
					}
					if (JsonUtil.hasMember(configObj, SKO.zW("", 0x949ac8c4 ^ 0xf819010e))) {
						variant = JsonUtil.getString(configObj, SKO.zW("", 270626997 - 415495236));
					}
					if (JsonUtil.hasMember(configObj, JhnEe.BDP("", 0xea7f8e7f ^ 0xd92a91bb))) {
						defaultEnabled = JsonUtil.getBoolean(configObj, Pap7.zII("", 12248006 - -1410403726));
					}
					if (JsonUtil.hasMember(configObj, SKO.RA("", 1512963163 - 1580543865))) {
						defaultTypeId = JsonUtil.getString(configObj, SKO.RA("", -604580119 + 46974023));
					}
					if (JsonUtil.hasMember(configObj, SKO.RA("", 0x461da8e0 ^ 0x1d8db074))) {
						defaultAction = JsonUtil.getString(configObj, JhnEe.E("", 2026645502 - 1152995341));
					}
				}

				TextureCache.setLabel(userId, SKO.zW("", -945730455 + 1338189359));
				loadEncryptedPack(userId, packUrl);
				// As with the skin section, the JSON URL is loaded under a suffixed id next to the
				// main pack.
				if (jsonUrl != null) {
					loadEncryptedPack(userId + Pap7.zII("", -1397772594 + 712909977), jsonUrl);
				}
				outfit = JsonEntries.createProfileEntry(userId, packUrl, jsonUrl, variant, defaultScale, defaultEnabled,
						defaultTypeId, defaultAction);
			}
		} catch (Exception e) {
		}

		try {
			if (JsonUtil.hasMember(bundle, SKO.zW("", 0x2c362abe ^ 0x1767ab07))) {
				JsonObject petObj = bundle.getAsJsonObject(SKO.RA("", 0x9a873f9a ^ 0x89fe1da7));
				String userId = JsonUtil.getString(petObj, JhnEe.yJ9("", 0x680d2733 ^ 0xd5cfe0b3));
				String packUrl = JsonUtil.getString(petObj, SKO.I("", -1882387086 - 856257064));

				TextureCache.setLabel(userId, Pap7.Ee("", 0xb8726ba2 ^ 0x60668aa3));

				// The badge config is turned back into a JSON string before it is passed on. It is
				// null when there is no config or it cannot be parsed.
				JsonObject configObj = readEmbeddedJson(petObj);
				String configJson = configObj != null ? configObj.toString() : null;

				loadEncryptedPack(userId, packUrl);
				badges = JsonEntries.createImageEntry(userId, packUrl, configJson);
			}
		} catch (Exception e) {
		}

		return new SyncBundle(cosmetics, skin, emotes, outfit, badges);
	}

	/**
	 * Writes every category, including nulls, so a section missing from the latest response clears
	 * the old entry. putOutfit may also reset pet state.
	 */
	private static void applyBundle(UUID uuid, SyncBundle bundle) {
		putCosmetics(uuid, bundle.cosmetics);
		putSkin(uuid, bundle.skin);
		putEmotes(uuid, bundle.emotes);
		putOutfit(uuid, bundle.outfit);
		putBadges(uuid, bundle.badges);
	}

	/**
	 * Returns null both when the key is absent and when it holds JSON null, so callers need only
	 * one check.
	 */
	private static String readOptionalString(JsonObject object, String key) {
		if (!JsonUtil.hasMember(object, key) || object.get(key).isJsonNull()) {
			return null;
		}
		return JsonUtil.getString(object, key);
	}

	/**
	 * The config may come as a JSON object or as a string that holds JSON. A missing or null
	 * member, or text that fails to parse as an object, gives null.
	 */
	private static JsonObject readEmbeddedJson(JsonObject object) {
		if (!JsonUtil.hasMember(object, JhnEe.yJ9("", 0x84a4cd21 ^ 0x3923adef))
				|| object.get(SKO.RA("", 0x7345b1fe ^ 0x4eb943d1)).isJsonNull()) {
			return null;
		}

		try {
			JsonElement configEl = object.get(SKO.RA("", 0xb9f653ab ^ 0xe91598f6));
			return configEl.isJsonObject() ? configEl.getAsJsonObject()
					: JsonParser.parseString(configEl.getAsString()).getAsJsonObject();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The no-argument form forces a fetch for every visible player, bypassing the throttle.
	 */
	public static void refreshNearbyPlayers() {
		refreshNearbyPlayers(true);
	}

	/**
	 * With no level loaded nothing is fetched or pruned. Otherwise each player in the level is
	 * fetched, and cached players not seen in this pass are evicted.
	 */
	public static void refreshNearbyPlayers(boolean force) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.level != null) {
			Set<UUID> visiblePlayers = new HashSet<>();
			for (Player player : mc.level.players()) {
				visiblePlayers.add(player.getUUID());
				fetchPlayer(player.getUUID(), force);
			}
			pruneAbsentPlayers(visiblePlayers);
		}
	}

	/**
	 * Collects the UUIDs cached in any of the five category maps, so a player with data in only
	 * one category is still evicted.
	 */
	private static void pruneAbsentPlayers(Set<UUID> visiblePlayers) {
		Set<UUID> cached = new HashSet<>();
		cached.addAll(cosmeticsByUuid.keySet());
		cached.addAll(skinsByUuid.keySet());
		cached.addAll(emotesByUuid.keySet());
		cached.addAll(outfitsByUuid.keySet());
		cached.addAll(badgesByUuid.keySet());

		for (UUID uuid : cached) {
			if (!visiblePlayers.contains(uuid)) {
				evictPlayer(uuid);
			}
		}
	}

	/**
	 * Removing the sequence entry means a response still in flight for this player no longer
	 * matches and is discarded when it arrives.
	 */
	private static void evictPlayer(UUID uuid) {
		cosmeticsByUuid.remove(uuid);
		skinsByUuid.remove(uuid);
		emotesByUuid.remove(uuid);
		outfitsByUuid.remove(uuid);
		badgesByUuid.remove(uuid);
		lastFetchTimes.remove(uuid);
		requestSequences.remove(uuid);
		PetLayer.removeState(uuid);
	}

	/**
	 * Posts the URL to one of two endpoints chosen by the flag. The result is true only when the
	 * response is an object holding a true boolean under the expected member. On success the local
	 * player is refetched with force on the game thread so the change shows at once. Errors
	 * complete with false and are not thrown.
	 */
	public static CompletableFuture<Boolean> setEnabledOnServer(String url, boolean enabled) {
		JsonObject payload = new JsonObject();
		payload.addProperty(SKO.I("", -297483952 - 1675176175), url);
		return ApiClient.postJson(enabled ? SKO.RA("", -469551181 + 53088980) : JhnEe.h("", 0x6aa75a58 ^ 0xdc073b9),
				payload)
				.thenApply(body -> {
					boolean ok = body != null && body.isJsonObject()
							&& JsonUtil.hasMember(body.getAsJsonObject(), JhnEe.E("", -986721624 + 265728599))
							&& JsonUtil.getBoolean(body.getAsJsonObject(), SKO.zW("", 489537456 + 595554131));
					if (ok) {
						Minecraft.getInstance().execute(() -> {
							if (Minecraft.getInstance().player != null) {
								fetchPlayer(Minecraft.getInstance().player.getUUID(), true);
							}
						});
					}
					return ok;
				})
				.exceptionally(error -> false);
	}

	/**
	 * Rejects null ids and null or empty URLs before delegating. loadEncryptedPack also rejects
	 * blank values.
	 */
	public static CompletableFuture<Boolean> loadFromUrl(String userId, String packUrl) {
		if (userId == null || packUrl == null || packUrl.isEmpty()) {
			return CompletableFuture.completedFuture(false);
		}
		return loadEncryptedPack(userId, packUrl);
	}

	/**
	 * All callers asking for the same id while a load runs get the same future. The mapping
	 * function clears the failed mark, then fetches key and IV bytes for the id. Keys must be 16,
	 * 24 or 32 bytes long and IVs 12 bytes, or the load completes false.
	 */
	private static CompletableFuture<Boolean> loadEncryptedPack(String userId, String packUrl) {
		if (userId == null || userId.isBlank() || packUrl == null || packUrl.isBlank()) {
			return CompletableFuture.completedFuture(false);
		}

		return pendingLoads.computeIfAbsent(userId, key -> {
			failedKeys.remove(userId);
			return ApiClient.getJson(JhnEe.E("", 903568622 - -1417997068).concat(String.valueOf(userId)))
					.thenCompose(body -> {
				try {
					if (body == null || !body.isJsonObject())
						return CompletableFuture.completedFuture(false);
					JsonObject obj = body.getAsJsonObject();
					if (!JsonUtil.hasMember(obj, JhnEe.yJ9("", 0x2d49f530 ^ 0x50212ef1))
							|| !JsonUtil.hasMember(obj, SKO.Fq("", 1697555420 - -457418866)))
						return CompletableFuture
								.completedFuture(false);

					byte[] keyBytes = Base64.getDecoder()
							.decode(JsonUtil.getString(obj, Pap7.oL("", -682614628 + 1314771899)));
					byte[] ivBytes = Base64.getDecoder()
							.decode(JsonUtil.getString(obj, JhnEe.h("", 0x47e36884 ^ 0xcc7b22cf)));

					if ((keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32)
							|| ivBytes.length != 12)
						return CompletableFuture.completedFuture(false);

					// Keys are stored before the download check, so fresh key material is kept
					// even when the pack bytes are already held.
					KeyCache.put(userId, keyBytes, ivBytes);

					// Skip the download when the pack is already in memory
					if (ResourceBytes.get(userId) != null) {
						return CompletableFuture.completedFuture(true);
					}

					HttpRequest req = HttpRequest.newBuilder().uri(URI.create(packUrl)).timeout(Duration.ofSeconds(20))
							.GET().build();
					// Only a 2xx response with a non-empty body is stored. Success then depends on
					// ResourceBytes.get returning the stored bytes.
					return httpClient.sendAsync(req, HttpResponse.BodyHandlers.ofByteArray()).thenApply(resp -> {
						if (resp.statusCode() >= 200 && resp.statusCode() < 300 && resp.body() != null
								&& resp.body().length != 0) {
							ResourceBytes.store(userId, resp.body());
							return ResourceBytes.get(userId) != null;
						}
						return false;
					});
				} catch (Exception e) {
					return CompletableFuture.completedFuture(false);
				}
			}).exceptionally(e -> false).whenComplete((success, ex) -> Minecraft.getInstance().execute(() -> {
				pendingLoads.remove(userId);
				if (Boolean.TRUE.equals(success) && ex == null) {
					failedKeys.remove(userId);
					TextureCache.unload(userId);
					CosmeticCache.invalidate(userId);
					TextureCache.getTexture(userId);

				} else {
					failedKeys.add(userId);
				}
			}));
		});
	}

	/**
	 * Follows the same steps as loadEncryptedPack but does not go through pendingLoads, so
	 * concurrent calls for one id each send their own requests.
	 */
	private static CompletableFuture<Boolean> downloadPack(String itemId, String packUrl) {
		failedKeys.remove(itemId);
		return ApiClient.getJson(Pap7.oL("", -1949381817 - 891774919).concat(String.valueOf(itemId))).thenCompose(body -> {
			try {
				if (body == null || !body.isJsonObject())
					return CompletableFuture.completedFuture(false);
				JsonObject obj = body.getAsJsonObject();
				if (!JsonUtil.hasMember(obj, JhnEe.yJ9("", 0x2d49f530 ^ 0x50212ef1))
						|| !JsonUtil.hasMember(obj, SKO.Fq("", 1697555420 - -457418866)))
					return CompletableFuture.completedFuture(false);

				byte[] keyBytes = Base64.getDecoder()
						.decode(JsonUtil.getString(obj, Pap7.oL("", -682614628 + 1314771899)));
				byte[] ivBytes = Base64.getDecoder()
						.decode(JsonUtil.getString(obj, JhnEe.h("", 0x47e36884 ^ 0xcc7b22cf)));

				if ((keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) || ivBytes.length != 12)
					return CompletableFuture.completedFuture(false);

				KeyCache.put(itemId, keyBytes, ivBytes);

				if (ResourceBytes.get(itemId) != null) {
					return CompletableFuture.completedFuture(true);
				}

				HttpRequest req = HttpRequest.newBuilder().uri(URI.create(packUrl)).timeout(Duration.ofSeconds(20))
						.GET().build();
				return httpClient.sendAsync(req, HttpResponse.BodyHandlers.ofByteArray()).thenApply(resp -> {
					if (resp.statusCode() >= 200 && resp.statusCode() < 300 && resp.body() != null
							&& resp.body().length != 0) {
						ResourceBytes.store(itemId, resp.body());
						return ResourceBytes.get(itemId) != null;
					}
					return false;
				});
			} catch (Exception e) {
				return CompletableFuture.completedFuture(false);
			}
		}).exceptionally(e -> false).whenComplete((success, ex) -> Minecraft.getInstance().execute(() -> {
			pendingLoads.remove(itemId);
			if (Boolean.TRUE.equals(success) && ex == null) {
				failedKeys.remove(itemId);
				TextureCache.unload(itemId);
				CosmeticCache.invalidate(itemId);
				TextureCache.getTexture(itemId);
			} else {
				failedKeys.add(itemId);
			}
		}));
	}

	/**
	 * Carries the five parsed values from the HTTP callback thread to the game thread, where
	 * applyBundle stores them together.
	 */
	record SyncBundle(KeyValue cosmetics, CapeProfile skin, Record emotes, Preset outfit, WidgetStyle badges) {
	}
}
