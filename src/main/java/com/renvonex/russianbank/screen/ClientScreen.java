/*
 * Runs the joining side of a two-player networked card game. The constructor lays out the table
 * and, after a short stage delay, sets connectPending; update turns that into a dialog and then a
 * KryoNet client that finds the host over UDP, connects and sends a Title login. The listener
 * never acts on packets on KryoNet's thread: it queues each one into received, and update calls
 * handleReceived first on every frame. update then advances a set of boolean phase flags, most of
 * which share the one timer field and reset it when they fire. Local taps and drags are checked
 * with resolveMove and canPlaceOn and are mirrored to the host as Selection, Position, PlayerState
 * and Point packets, and Placeholder passes the turn.
 */
package com.renvonex.russianbank.screen;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.renvonex.russianbank.RussianBankGame;
import com.renvonex.russianbank.actors.Chip;
import com.renvonex.russianbank.actors.Stack;
import com.renvonex.russianbank.network.NetworkRegistry;
import com.renvonex.russianbank.network.game.PlayerState;
import com.renvonex.russianbank.network.game.Position;
import com.renvonex.russianbank.network.game.Selection;
import com.renvonex.russianbank.network.setup.Dimensions;
import com.renvonex.russianbank.network.setup.Title;
import com.renvonex.russianbank.network.common.Area;
import com.renvonex.russianbank.network.common.Flag;
import com.renvonex.russianbank.network.common.Options;
import com.renvonex.russianbank.network.common.Placeholder;
import com.renvonex.russianbank.network.common.Point;
import com.renvonex.russianbank.network.common.Resolution;
import java.io.IOException;
import java.net.InetAddress;

public class ClientScreen extends NetworkGameScreen {
	/**
	 * Shared countdown for the timed phases in update. Each phase adds delta while its flag is set
	 * and puts timer back to 0 when its threshold passes, so phases that are active in the same
	 * frame advance the same value.
	 */
	private float timer;
	private Client client;
	/**
	 * Set by the connect phase; 0.25 s after that phase fires, update builds and connects the
	 * client.
	 */
	private boolean loginPending = false;
	/**
	 * Set only by the stage action queued in the constructor, so connecting starts from update and
	 * not from the constructor.
	 */
	private boolean connectPending = false;
	private boolean pausePending = false;
	/**
	 * Gates the deal step machine in update. A Resolution with width 348 arms it, and each deal
	 * step re-arms it for the next step.
	 */
	private boolean stepActive = false;
	/**
	 * Set after a forced move when the top card of pile 19 is not selected, so the flip happens
	 * 0.35 s later.
	 */
	private boolean turnChangePending = false;

	public ClientScreen(RussianBankGame game) {
		super(game);
		// The side this screen plays. The same value picks the local piles in getPile calls and
		// comes back in the peer's Placeholder.
		playerSide = 807;
		stage.d0().w().d = 0.0f;
		createDialog();
		setupTable(654);
		createAvatars(654);
		createButtons();
		createShield();
		stage.d0().j(r.c.a.y.a.j.a_2.e(0.1f));
		// The Runnable only raises connectPending, so no network work runs inside a stage action.
		stage.d0().j(r.c.a.y.a.j.a_2.b(r.c.a.y.a.j.a_2.l(new Runnable() {
					@Override
					public void run() {
						connectPending = true;
					}
				})));
	}

	@Override
	public void initialize() {
	}

	/**
	 * Starts a penalty, and is called only when resolveMove returned a pending move. It moves the
	 * card toward the top chip of its own stack, raises the shield, disables every pile and sends
	 * the peer a PlayerState and an Options packet. Setting penaltyPending starts the timed chain
	 * in update that shows and then performs the forced move held in pendingMove.
	 */
	private void sendCardMove(Chip card) {

		// Karte optisch bewegen
		card.animateTo(card.getStack().getTopChip().posX, card.posY, 0.25f);

		shield.u0();
		shield.popUp();

		// Kurze Pause anfordern
		penaltyPending = true;

		redAvatar.resetPanel();

		disableAllPiles();

		// Netzwerkpakete erzeugen und senden
		PlayerState player_state = new PlayerState(card.getStack().getExtra(), true);
		// The drag listener sends the same two-argument PlayerState when a drop is refused.
		client.sendTCP(player_state);

		// In the handler below, first raises the shield and second lowers it. This packet is
		// therefore paired with Options(false, true), which the penalty phase sends 1.5 s later.
		Options options = new Options(true, false);
		client.sendTCP(options);
	}

	@Override
	public void update(float delta) {
		// Queued packets are applied before any phase runs, so state they change is already
		// visible in this frame.
		handleReceived();

		// Ends the game 1.5 s after a win or a loss. winner is 654 when this side emptied its
		// piles and 656 when the peer's spinning packet arrived. The return skips every later
		// phase in that frame.
		if (leaving) {
			timer += delta;
			if (timer > 1.5f) {
				timer = 0;
				leaving = false;
				int score = calculateScore(winner);
				game.d(new WinScreen(game, winner, score));
				return;
			}
		}

		// Waits 0.5 s, shows the connecting dialog, then hands off to loginPending. That gives the
		// dialog a frame to appear before the blocking discovery call.
		if (connectPending) {
			timer += delta;
			if (timer >= 0.5f) {
				timer = 0;
				connectPending = false;
				showDialogText(game.bundle.e("connectionBuild"), r.c.a.v.b.s);
				loginPending = true;
			}
		}

		if (pausePending) {
			timer += delta;
			if (timer >= 0.5f) {
				timer = 0;
				pausePending = false;
			}
		}

		if (loginPending) {
			timer += delta;
			if (timer > 0.25f) {
				timer = 0;
				loginPending = false;

				// discoverHost blocks this frame for up to 5000 ms while it waits for a UDP reply
				// on port 54779. The connect that follows uses TCP port 57312 and UDP port 54779,
				// with a 5000 ms timeout.
				client = new Client();
				client.start();
				InetAddress host = client.discoverHost(54779, 5000);
				// Kryo needs the same classes registered in the same order on both ends, and this
				// has to be done before any packet is sent.
				NetworkRegistry.registerClasses(client);

				try {
					client.addListener(createConnectionListener());
					client.connect(5000, host, 57312, 54779);
					Title title = new Title();
					title.text = "player";
					// The Title with text player is the first packet this side sends after
					// connecting.
					client.sendTCP(title);
					System.out.println("ClientScreen/117 : Packet-Login gesendet");
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					showPopup(game.bundle.e("connectionFaild"), r.c.a.v.b.E);
					System.out.println("CLIENT/127 : IllegalArgumentException");
				} catch (RuntimeException e) {
					e.printStackTrace();
					showPopup(game.bundle.e("connectionFaild"), r.c.a.v.b.E);
					System.out.println("CLIENT/131 : RuntimeException");
				} catch (IOException e) {
					e.printStackTrace();
					showPopup(game.bundle.e("connectionFaild"), r.c.a.v.b.E);
					System.out.println("CLIENT/135 : IOException");
				}
			}
		}

		// Set by the disconnect callback. The popup is skipped while leaving so that a game
		// that has ended normally does not report a broken connection, and the early return stops
		// all other phases for that frame.
		if (isDisconnected() && !leaving) {
			// Clearing the flag makes the popup appear once per disconnect rather than on every
			// frame.
			setDisconnected(false);
			showPopup(game.bundle.e("connectionInterupted"), new r.c.a.v.b(0xFF0000AB));
			return;
		} else {
			// Deal step machine. 1001 deals the initial cards, 1002 deals the first cards, and
			// 1003 spins the stacks and sends width 351. 1000 ends the machine. Each step waits
			// until no card is moving.
			if (stepActive) {
				// hasMovingChip blocks the machine until every card has finished moving, so each
				// deal step starts from settled positions.
				if (hasMovingChip() == false) {
					stepActive = false;
					if (dealStep == 1001) {
						dealInitialCards();
						dealStep = 1002;
						stepActive = true;
					} else if (dealStep == 1002) {
						dealFirstCards();
						stepActive = true;
						dealStep = 1003;
					} else if (dealStep == 1003) {
						dealStep = 1000;
						spinCardStacks();
						// Width 351 continues the handshake numbers 346 to 350 that the Resolution
						// handler receives.
						Dimensions dimensions = new Dimensions();
						dimensions.width = 351;
						client.sendTCP(dimensions);
					}
				}
			}
		}

		// Timed chain started by sendCardMove. It runs penaltyPending (1.5 s), then
		// pointerAtSource (1.0 s), then forcedMovePending (1.5 s), then optionally
		// turnChangePending (0.35 s), then handOverPending (1 s), so the whole hand-over takes
		// 5.0 s or 5.35 s.
		if (penaltyPending) {
			timer += delta;
			if (timer > 1.5f) {
				timer = 0f;
				penaltyPending = false;
				shield.moveOffscreen();

				Options options = new Options(false, true);
				client.sendTCP(options);

				// Zeiger auf den Ausgangsstapel des Strafzugs setzen
				Stack pile = piles.get(pendingMove.from);

				// The pointer is placed from the source pile's coordinates and made visible before
				// its packet goes out, so both screens show it at the same moment.
				pointer.p0(pile.J() + pile.I() / 2);
				pointer.q0(pile.L() + (pile.y() - pointer.y()) / 2);
				pointer.u0();
				// The peer reads a -1 in y as "place the pointer on pile x", and a -1 in x (the
				// pointerAtSource step) as "animate toward pile y". The forcedMovePending step sends
				// the full pair.
				Point point = new Point(pendingMove.from, -1);
				client.sendTCP(point);
				pointerAtSource = true;
			}
		}

		// Second step of the chain: it tells the peer the target pile and animates the pointer
		// toward that pile over 0.5 s.
		if (pointerAtSource) {
			timer += delta;
			if (timer > 1.0f) {
				timer = 0f;
				pointerAtSource = false;

				pointer.i0(1.0f);

				Point point = new Point(-1, pendingMove.to);
				client.sendTCP(point);

				Stack pile = piles.get(pendingMove.to);
				// An empty target pile has no top chip, so its own position is used. Otherwise the
				// pointer aims at the top chip.
				float x = ((pile.getChipCount() == 0) ? pile.J() : pile.getTopChip().J()) + pile.I() / 2;
				float y = pile.L() + (pile.y() - pointer.y()) / 2;

				pointer.animateTo(x, y, 0.5f);
				forcedMovePending = true;
			}
		}

		if (forcedMovePending) {
			timer += delta;
			if (timer > 1.5f) {
				timer = 0f;
				forcedMovePending = false;

				pointer.moveOffscreen();

				// Sending the full pair makes the peer run transferCard too, as the Point handler
				// below does when neither value is -1.
				Point point = new Point(pendingMove.from, pendingMove.to);
				client.sendTCP(point);

				Chip card = transferCard(pendingMove.from, pendingMove.to);
				RussianBankGame.playSound("schieben");

				// transferCard returns the moved chip, and the chip then slides to its posX and
				// posY. Every move in this screen follows transferCard with this same call.
				card.animateTo(card.posX, card.posY, 0.25f);

				// A forced move that empties this side wins, as a drop that does so.
				if (isSideEmpty()) {
					RussianBankGame.playSound("winner");
					winner = 654;
					leaving = true;
					PlayerState state = new PlayerState();
					state.spinning = true;
					client.sendTCP(state);
					disableAllPiles();
					return;
				}

				// If the top card of pile 19 is face down, the peer is told (alive) and the card
				// is selected after 0.35 s. Otherwise the turn passes straight to the
				// handOverPending phase.
				Stack pile = piles.get(19);
				if (pile.getChipCount() > 0) {
					if (pile.getTopChip().isSelected() == false) {
						RussianBankGame.playSound("drehen");
						PlayerState state = new PlayerState();
						state.alive = true;
						client.sendTCP(state);
						turnChangePending = true;
					} else {
						RussianBankGame.playSound("playerChange");
						handOverPending = true;
					}
				} else {
					RussianBankGame.playSound("playerChange");
					handOverPending = true;
				}
			}
		}

		if (turnChangePending) {
			timer += delta;
			if (timer > 0.35f) {
				timer = 0f;
				turnChangePending = false;
				Stack pile = piles.get(19);
				// This relies on pile 19 still holding the card that the forced-move step found
				// 0.35 s earlier.
				pile.getTopChip().select();
				RussianBankGame.playSound("playerChange");
				handOverPending = true;
			}
		}

		// Hands the turn to side 809 by sending Placeholder. The peer answers with its own
		// Placeholder, which sets currentSide back to 807.
		if (handOverPending) {
			timer += delta;
			if (timer > 1f) {
				timer = 0f;
				handOverPending = false;
				// Turn control moves to 809 before the packet is sent. It comes back to 807 only
				// when the peer's Placeholder is handled.
				currentSide = 809;
				greenAvatar.blink();
				Placeholder placeholder = new Placeholder(currentSide);
				client.sendTCP(placeholder);
			}
		}

		// Set on a waste-to-stock turnover, either local or the peer's. After 0.5 s collectWaste
		// runs, and cards are enabled again only if it is this side's turn.
		if (paused) {
			timer += delta;
			if (timer >= 0.5f) {
				timer = 0f;
				paused = false;
				RussianBankGame.playSound("drehen");
				collectWaste();

				if (currentSide == 807) {
					enableCards();
				}
			}
		}
	}

	/**
	 * The host shuffles and deals; here the connection dialog is taken down before the cards arrive.
	 */
	private void shuffleCards() {
		// Resolution width 346 calls this, just before this side replies with width 347.
		hideDialog();
	}

	public void setStepActive(boolean value) {
		stepActive = value;
	}

	/**
	 * Callbacks arrive on the thread started by client.start. disconnected only raises a flag and
	 * received only queues work, so update does the stage changes.
	 */
	private Listener createConnectionListener() {
		return new Listener() {
			@Override
			public void disconnected(Connection connection) {
				String text = game.bundle.e("connectionInterupted");
				System.out.println("CLIENT: disconnected " + text);
				setDisconnected(true);
			}

			@Override
			public void connected(Connection connection) {
				System.out.println("CLIENT: verbindung erfolgreich");
			}

			@Override
			public void received(Connection connection, Object packet) {
				received.add(() -> handle(connection, packet));
			}

			private void handle(Connection connection, Object packet) {
				if (packet == null) {
					return;
				}

				// Live drag from the peer: the card is placed at stage.e0() minus x minus 116f and
				// stage.c0() minus y minus 81f. For example, with e0 at 800 and x at 100, the card
				// goes to 584.
				if (packet instanceof Position) {
					Position position = (Position) packet;
					Chip card = piles.get(position.index).getTopChip();
					card.u0();
					card.f0(stage.e0() - position.x - 116f, stage.c0() - position.y - 81f);
					return;
				}

				if (packet instanceof Selection) {
					Selection selector = (Selection) packet;
					// Index -1 carries no card. A pile with no top card is also ignored. selected
					// true flips the card and false only pulses it.
					if (selector.index != -1) {
						Chip card = piles.get(selector.index).getTopChip();
						if (card == null) {
							return;
						}
						if (selector.selected) {
							RussianBankGame.playSound("drehen");
							card.select();
						} else {
							card.pulse();
						}
					}
					return;
				}

				if (packet instanceof PlayerState) {
					PlayerState player_state = (PlayerState) packet;
					// The peer emptied its side, so this side loses: winner becomes 656 and
					// leaving starts the 1.5 s countdown.
					if (player_state.spinning == true) {
						RussianBankGame.playSound("winner");
						winner = 656;
						leaving = true;
						return;
					}
					// Three cases: loaded sends the peer's card back, a chamber and target pair
					// repeats the peer's legal move, and alive alone selects the top of the peer's
					// 984 pile.
					if (player_state.loaded) {
						RussianBankGame.playSound("false");
						Chip card = piles.get(player_state.chamber).getTopChip();
						card.animateTo(card.posX, card.posY, 0.25f);
					} else if (player_state.chamber != -1 && player_state.target != -1) {
						RussianBankGame.playSound("correct");
						Chip card = transferCard(player_state.chamber, player_state.target);
						card.animateTo(card.posX, card.posY, 0.25f);
					} else {
						if (player_state.alive) {
							RussianBankGame.playSound("drehen");
							getPile(809, 984).selectTopChip();
						}
					}
					return;
				}

				if (packet instanceof Options) {
					Options options = (Options) packet;
					if (options.first) {
						RussianBankGame.playSound("wrong");
						shield.u0();
						shield.popUp();
						updateAvatars();
						disableAllPiles();
					}
					if (options.second) {
						shield.moveOffscreen();
					}
					return;
				}

				// Three forms, matching what the penalty chain sends. When y is -1 the pointer
				// jumps onto pile x's top chip. When x is -1 it animates toward pile y. Otherwise
				// the card moves from x to y and the pointer leaves the screen.
				if (packet instanceof Point) {
					Point point = (Point) packet;
					r.c.a.y.a.b target;
					float x, y;
					if (point.y == -1) {
						target = piles.get(point.x).getTopChip();
						x = target.J() + target.I() / 2;
						y = target.L() + (target.y() - pointer.y()) / 2;
						pointer.u0();
						pointer.f0(x, y);
						return;
					} else if (point.x == -1) {
						target = piles.get(point.y);
						x = target.J() + target.I() / 2;
						y = target.L() + (target.y() - pointer.y()) / 2;
						pointer.animateTo(x, y, 0.5f);
						return;
					}

					Chip card = piles.get(point.x).getTopChip();
					transferCard(point.x, point.y);

					card.animateTo(card.posX, card.posY, 0.25f);
					// getStack is read after transferCard, so the type checked is that of the
					// stack the chip reports after the move.
					if (card.getStack().getType() == 984) {
						card.getStack().selectTopChip();
					}

					pointer.moveOffscreen();
					return;
				}

				// The peer ended its turn. If this side's 987 pile is empty and 983 still holds
				// cards, the host is sent height 807 and paused is set, so collectWaste runs 0.5 s
				// later.
				if (packet instanceof Placeholder) {
					RussianBankGame.playSound("playerChange");
					greenAvatar.resetPanel();
					redAvatar.blink();
					Stack stock = getPile(807, 987);
					Stack discard = getPile(807, 983);
					currentSide = 807;
					if (stock.getChipCount() == 0 && discard.getChipCount() > 0) {
						activeSide = 807;
						Dimensions dimension = new Dimensions();
						dimension.height = 807;
						client.sendTCP(dimension);
						paused = true;
					}
					enableCards();
					return;
				}

				// Setup handshake: 346 gets a 347 reply, 348 fans out both stocks and starts
				// dealing at step 1001, 349 gives this side the first turn and 350 gives it to the
				// peer. A value that matches none of these falls through and is ignored.
				if (packet instanceof Resolution) {
					Resolution resolution = (Resolution) packet;
					if (resolution.width == 346) {
						shuffleCards();
						RussianBankGame.playSound("shuffle");
						Dimensions dimension = new Dimensions();
						dimension.width = 347;
						// The reply goes through the callback's connection, which is the same link
						// as client.
						connection.sendTCP(dimension);
						return;
					} else if (resolution.width == 348) {
						fanOutCards(redStock);
						fanOutCards(greenStock);
						setStepActive(true);
						dealStep = 1001;
						return;
					} else if (resolution.width == 349) {
						redAvatar.blink();
						enableCards();
						return;
					} else if (resolution.width == 350) {
						greenAvatar.blink();
						return;
					} else if (resolution.height == 809) {
						activeSide = 809;
						paused = true;
						System.out.println("KURWA Server Ablage to DECK");
						return;
					}
				}

				// Height 809 means the peer turns its waste over. The turn and activeSide both
				// become 809 until the pause phase has run.
				if (packet instanceof Dimensions) {
					Dimensions dimension = (Dimensions) packet;
					if (dimension.height == 809) {
						activeSide = 809;
						currentSide = 809;
						paused = true;
					}

					return;
				}

				if (packet instanceof Flag) {
					Flag flag = (Flag) packet;
					if (flag.enabled) {
						System.out.println("UNTERBROCHEN ");
					}
				}

				// Each Area carries one card for each side. height and width make the 809 card in
				// greenStock, y and x make the 807 card in redStock, and both get a drag listener.
				if (packet instanceof Area) {
					Area area = (Area) packet;
					Chip hostCard = createCard(area.height, area.width, 809);
					hostCard.setStack(greenStock);
					hostCard.l(createDragListener());
					greenStock.addChip(hostCard);

					Chip chip = createCard(area.y, area.x, 807);
					chip.setStack(redStock);
					chip.l(createDragListener());
					redStock.addChip(chip);
				}
			}
		};
	}

	private r.c.a.y.a.g createDragListener() {
		return new r.c.a.y.a.g() {

			@Override
			public boolean i(r.c.a.y.a.f event, float x, float y, int pointer, int button) {
				// Only pointer 0 is accepted, and nothing is accepted while the game is paused or
				// the chip is not movable.
				if (pointer > 0) {
					return false;
				}
				if (RussianBankGame.paused) {
					return false;
				}
				if (event.d() instanceof Chip) {
					Chip card = (Chip) event.d();
					if (card.isMovable() == false) {
						return false;
					}

					// A tap on the unselected top card of this side's 987 pile never starts a
					// drag. If a penalty move is pending it runs that penalty; otherwise it
					// selects the card and tells the peer.
					if (card.getStack().getType() == 987 && card.isSelected() == false) {
						Selection selector = new Selection(card.getStack().getExtra());
						client.sendTCP(selector);

						pendingMove = resolveMove(card, getPile(playerSide, 987));
						if (pendingMove != null) {
							RussianBankGame.playSound("false");
							sendCardMove(card);
						} else {
							Selection selection = new Selection(card.getStack().getExtra(), true);
							client.sendTCP(selection);
							RussianBankGame.playSound("drehen");
							card.select();
						}
						return false;
					}
					// The grab offset is stored so the drag can keep the card at the same point
					// under the finger.
					card.originX = x;
					card.originY = y;
					card.i0(1.2f);
					card.u0();

				}
				return true;
			}

			@Override
			public void j(r.c.a.y.a.f event, float x, float y, int pointer) {
				super.j(event, x, y, pointer);
				if (event.d() instanceof Chip) {
					Chip source = (Chip) event.d();
					if (RussianBankGame.paused == false) {
						// A Position packet goes out on every drag event, so the peer follows the
						// card as it moves.
						source.Q(x - source.originX, y - source.originY);
						Position position = new Position(source.J(), source.L(), source.getStack().getExtra());
						client.sendTCP(position);
					} else {
						source.animateTo(source.posX, source.posY, 0.25f);
					}
				}
			}

			@Override
			public void k(r.c.a.y.a.f event, float x, float y, int pointer, int button) {
				super.k(event, x, y, pointer, button);
				if (!(event.d() instanceof Chip)) {
					return;
				}
				Chip card = (Chip) event.d();
				// Order matters. A pending forced move wins over a legal drop. A legal drop comes
				// next. Anything else, including a drop over no pile, sends the refusal packet and
				// returns the card.
				Stack destination = findOverlappingPile(card);
				if (destination != null) {
					pendingMove = resolveMove(card, destination);
					if (pendingMove != null) {
						// The penalty sound plays only when the card was dropped on a pile other
						// than its own.
						if (card.getStack().getExtra() != destination.getExtra()) {
							RussianBankGame.playSound("false");
						}
						sendCardMove(card);
						return;
					}

					if (canPlaceOn(card, destination)) {
						RussianBankGame.playSound("correct");
						PlayerState player_state = new PlayerState(card.getStack().getExtra(), destination.getExtra());
						client.sendTCP(player_state);

						// The peer is told before the local transfer, matching its chamber and
						// target handling.
						transferCard(card.getStack().getExtra(), destination.getExtra());
						// On a win, the local winner is set to 654 and the peer is told via
						// spinning, which on its side sets 656 and starts leaving.
						if (isSideEmpty()) {
							RussianBankGame.playSound("winner");
							winner = 654;
							leaving = true;
							PlayerState state = new PlayerState();
							state.spinning = true;
							client.sendTCP(state);
							disableAllPiles();
							card.animateTo(card.posX, card.posY, 0.25f);
							return;
						}

						Stack stock = getPile(807, 987);
						Stack discard = getPile(807, 983);
						Stack reserve = getPile(807, 984);
						// After each legal move the top card of this side's 984 pile is selected
						// if it is not already, and the peer gets alive so it does the same.
						if (reserve.getChipCount() > 0 && reserve.getTopChip().isSelected() == false) {
							RussianBankGame.playSound("drehen");
							PlayerState state = new PlayerState();
							state.alive = true;
							client.sendTCP(state);
							reserve.selectTopChipIfAny();
						}

						// A drop onto this side's own 983 pile ends the turn at once, with no
						// timed hand-over.
						if (destination.getType() == 983 && destination.equals(discard)) {
							RussianBankGame.playSound("playerChange");
							redAvatar.resetPanel();
							greenAvatar.blink();
							disableAllPiles();
							currentSide = 809;
							Placeholder placeholder = new Placeholder(809);
							client.sendTCP(placeholder);
							card.animateTo(card.posX, card.posY, 0.25f);
							return;
						} else if (stock.getChipCount() == 0 && discard.getChipCount() > 0) {

							// This side's 987 pile is empty but its 983 pile is not, so the turn
							// stays with 807 and the pause phase runs collectWaste.
							paused = true;
							activeSide = 807;
							currentSide = 807;
							Dimensions dimension = new Dimensions();
							dimension.height = 807;
							client.sendTCP(dimension);
						}

						card.animateTo(card.posX, card.posY, 0.25f);
						return;
					}
					RussianBankGame.playSound("wrong");
				}
				PlayerState player_state = new PlayerState(card.getStack().getExtra(), true);
				client.sendTCP(player_state);
				card.animateTo(card.posX, card.posY, 0.25f);
			}
		};
	}

	@Override
	public void hide() {
		super.hide();
		// client is null until the login phase has run. Stopping it ends KryoNet's thread, and
		// clearing the field stops it from being stopped twice.
		if (client != null) {
			client.stop();
			client = null;
		}
	}
}
