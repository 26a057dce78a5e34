// Stand-in of Minecraft's IPacket: something the server sends to a client.
package net.minecraft.network;

public interface IPacket<T> {
}
