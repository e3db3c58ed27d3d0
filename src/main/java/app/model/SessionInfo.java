/*
 * Reads the current Minecraft user's id, name and token state, returning null or false on any
 * exception instead of failing.
 */
package app.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

public final class SessionInfo {

    public static String getUuidString() {
        try {
            User user;
            if ((user = Minecraft.getInstance().getUser()) == null) return null;
            // Every occurrence of the decoded substring is removed from the profile id's text
            // form.
            return user.getProfileId().toString().replace(StringDecoder.decodeXorShift("", -1955916862 - 1964309179), "");
        } catch (Exception exception) {
            return null;
        }
    }

    public static String getUsername() {
        try {
            User user;
            if ((user = Minecraft.getInstance().getUser()) == null) return null;
            return user.getName();
        } catch (Exception exception) {
            return null;
        }
    }

    private static boolean hasValidToken() {
        try {
            User user;
            if ((user = Minecraft.getInstance().getUser()) == null) return false;
            String token = user.getAccessToken();
            // True only for a non-blank token that is not equal to one decoded value and does not
            // start with another.
            return token != null && !token.isBlank()
                    && !token.equals(StringDecoder2.decode("", -851546597 - 1421045402))
                    && !token.startsWith(StringDecoder.decodeText("", 0x666ec0e2 ^ 0xc58c11cb));
        } catch (Exception exception) {
            return false;
        }
    }
}
